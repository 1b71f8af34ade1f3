package gc

import adapter.Item
import adapter.ItemAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hc.MenuEndBase
import hc.ReviewUpdateModel
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.menu.response.MenuEndOtherMenuResponse
import jp.co.weltalin.android.maps.place.domain.model.MenuEndReviewOrder
import view.ImageLoader

/** A horizontal list of [rows] in [list]. */
private fun showRow(list: RecyclerView, rows: List<Item>) {
    list.layoutManager = LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false)
    list.adapter = ItemAdapter().apply { submitItems(rows) }
}

/** A photo of a menu or a review; a tap runs [onClick] with its place in its list. */
private class MediaItem(private val url: String, private val index: Int, private val onClick: (Int) -> Unit) : Item() {
    override val layoutId: Int = R.layout.item_menu_end_header_media

    override fun bind(view: View) {
        ImageLoader.load(view as ImageView, url, R.drawable.nv_place_poi_end_photo_holder_gray)
        view.setOnClickListener { onClick(index) }
    }
}

/**
 * The menu page's head: the menu's name, price, rating and review count, and its photos. A tap on the review
 * count runs [onReviewsClick], a photo's tap [onMediaClick]; [onShown] runs when the head is shown.
 */
class MenuEndHeader(
    private val data: MenuEndBase,
    private val onReviewsClick: () -> Unit,
    private val onShown: () -> Unit,
    private val onMediaClick: (Int) -> Unit
) : Item() {
    override val layoutId: Int = R.layout.item_menu_end_header

    override fun bind(view: View) {
        val menu = data.response
        view.findViewById<TextView>(R.id.menu_end_name).text = menu.name
        view.findViewById<TextView>(R.id.menu_end_price).text = menu.price
        view.findViewById<TextView>(R.id.menu_end_rating).text = menu.rating
        view.findViewById<TextView>(R.id.menu_end_review_count).apply {
            text = context.getString(R.string.menu_end_review_count, menu.reviewCount)
            setOnClickListener { onReviewsClick() }
        }
        showRow(view.findViewById(R.id.menu_end_media), data.menuItems.mapIndexed { i, media ->
            MediaItem(media.imageUrlMap.origin, i, onMediaClick)
        })
        onShown()
    }
}

/** A link of the menu page showing [text]; a tap runs [onClick]. */
class MenuEndLink(private val text: String?, private val onClick: () -> Unit) : Item() {
    override val layoutId: Int = R.layout.item_menu_end_source

    override fun bind(view: View) {
        (view as TextView).text = text
        view.setOnClickListener { onClick() }
    }
}

/** The head of the menu's reviews: their order (followed while [owner] lives); a tap runs [onSortClick]. */
class MenuEndReviewHeader(
    private val order: LiveData<MenuEndReviewOrder>,
    private val owner: LifecycleOwner,
    private val onSortClick: () -> Unit
) : Item() {
    override val layoutId: Int = R.layout.item_menu_end_control

    private var observer: Observer<MenuEndReviewOrder>? = null

    override fun bind(view: View) {
        val sort = view.findViewById<TextView>(R.id.menu_end_sort)
        observer?.let(order::removeObserver)
        observer = Observer<MenuEndReviewOrder> { sort.setText(it.strRes) }.also { order.observe(owner, it) }
        sort.setOnClickListener { onSortClick() }
    }
}

/**
 * A review of the menu: its writer, rating, date, text (folded to three lines until a tap runs [onTextClick]),
 * photos (a tap runs [onMediaClick]) and source (a tap runs [onSourceClick]); [onShown] runs when it is shown.
 */
class ReviewItem(
    private val model: ReviewUpdateModel,
    private val onTextClick: () -> Unit,
    private val onMediaClick: (Int) -> Unit,
    private val onSourceClick: () -> Unit,
    private val onShown: () -> Unit
) : Item() {
    override val layoutId: Int = R.layout.item_menu_end_review

    override fun bind(view: View) {
        val review = model.review
        view.findViewById<TextView>(R.id.menu_end_review_user).text = review.user?.name
        view.findViewById<TextView>(R.id.menu_end_review_rating).text = review.rating
        view.findViewById<TextView>(R.id.menu_end_review_date).text =
            SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN).format(review.createdAt)
        view.findViewById<TextView>(R.id.menu_end_review_text).apply {
            text = review.content
            maxLines = if (model.isExpanded) Int.MAX_VALUE else 3
            setOnClickListener { onTextClick() }
        }
        showRow(view.findViewById(R.id.menu_end_review_media), review.media.orEmpty().mapIndexed { i, media ->
            MediaItem(media.imageUrlMap.origin, i, onMediaClick)
        })
        view.findViewById<TextView>(R.id.menu_end_review_source).apply {
            text = review.sourceName
            isVisible = review.sourceUrl != null
            setOnClickListener { onSourceClick() }
        }
        onShown()
    }
}

/** The button that loads more reviews ([onClick]); it gives way to a spinner while [isLoading]. */
class ReviewMoreItem(
    private val isLoading: LiveData<Boolean>,
    private val owner: LifecycleOwner,
    private val onClick: () -> Unit
) : Item() {
    override val layoutId: Int = R.layout.item_menu_end_review_load_more

    override fun bind(view: View) {
        val button = view.findViewById<View>(R.id.menu_end_more)
        val progress = view.findViewById<View>(R.id.menu_end_more_progress)
        isLoading.removeObservers(owner)
        isLoading.observe(owner) {
            button.isVisible = !it
            progress.isVisible = it
        }
        button.setOnClickListener { onClick() }
    }
}

/**
 * The place's other menus, side by side, each [width] pixels wide: a menu's tap runs [onMenuClick];
 * [onShown] runs when the row is shown.
 */
class OtherMenu(
    private val menus: List<MenuEndOtherMenuResponse.Menu>,
    private val width: Int,
    private val onMenuClick: (MenuEndOtherMenuResponse.Menu) -> Unit,
    private val onShown: () -> Unit
) : Item() {
    override val layoutId: Int = R.layout.item_menu_end_other_menu

    override fun bind(view: View) {
        showRow(view.findViewById(R.id.menu_end_other_menus), menus.map { OtherMenuInner(it, width, onMenuClick) })
        onShown()
    }

    private class OtherMenuInner(
        private val menu: MenuEndOtherMenuResponse.Menu,
        private val width: Int,
        private val onClick: (MenuEndOtherMenuResponse.Menu) -> Unit
    ) : Item() {
        override val layoutId: Int = R.layout.item_menu_end_other_menu_inner

        override fun bind(view: View) {
            view.layoutParams.width = width
            view.findViewById<TextView>(R.id.menu_end_other_name).text = menu.name
            view.findViewById<TextView>(R.id.menu_end_other_price).text = menu.price
            view.setOnClickListener { onClick(menu) }
        }
    }
}
