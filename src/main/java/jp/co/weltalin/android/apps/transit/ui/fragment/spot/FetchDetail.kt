/*
 * Fills the spot detail screen from a POI search response. It first searches for places near the
 * first feature's coordinates and suspends until that search answers. It then writes the feature
 * and the nearby results into SpotDetailFragment fields and passes them to the header, info,
 * image, link, near-spot and provider views; with no features it shows the fragment's default
 * result instead. After that, in both cases, it loads the congestion graph when a binding exists,
 * requests comments when a gid exists, sends the page log and can add the spot to search history.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.api.client.CallbackWrapper
import com.squareup.picasso.Picasso
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.NearSpotClickListener2
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.PoiSearch
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.poi.PoiSearchData
import jp.co.weltalin.android.apps.transit.api.spot.Comment
import jp.co.weltalin.android.apps.transit.db.addSpotSearch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A new instance is made for each response. The view can be gone by the time run resumes, so every
 * view access goes through the nullable fragment.binding.
 */
class FetchDetail(private val searchData: PoiSearchData, private val fragment: SpotDetailFragment) {
    suspend fun run() {
        // Stays null when the first feature has no geometry or coordinates, or when they do not
        // parse as numbers; busStopFeatures then becomes an empty list.
        var nearByPoiSearchData: PoiSearchData? = null
        searchData.features?.let { features ->
            features.firstOrNull()?.let { feature ->
                feature.geometry?.firstOrNull()?.let { geometry ->
                    geometry.coordinates?.let { coords ->
                        val lat = coords[1]
                        val lon = coords[0]
                        val latDouble = lat.toDoubleOrNull()
                        val lonDouble = lon.toDoubleOrNull()
                        if (latDouble != null && lonDouble != null) {
                            // Turns the callback-based enqueue into a suspension. run waits here
                            // until PoiSearchContinuationCallback resumes cont, so the views below
                            // are filled only after the nearby search has answered.
                            nearByPoiSearchData = suspendCancellableCoroutine { cont ->
                                PoiSearch()
                                    .searchNearbyWithResults(latDouble, lonDouble, "3")
                                    .enqueue(PoiSearchContinuationCallback(cont))
                            }
                        }
                    }
                }
            }
        }
        val features = searchData.features
        // A null or empty feature list counts as no result and goes to setDefaultResult in the
        // else branch.
        if (features != null && features.isNotEmpty()) {
            // Reverses loadDetail, which hid the content area before the request was sent.
            fragment.binding?.let { binding ->
                binding.contentLayout.visibility = View.VISIBLE
                binding.deletedSpotLayout.visibility = View.GONE
                binding.errorLayout.visibility = View.GONE
                binding.deletedSpotMessage.visibility = View.GONE
            }

            val feature = features[0]
            // mFeature is lateinit and is assigned only here. The header, updateKeepStatus and
            // refresh calls below read it, so they depend on this line running first.
            fragment.mFeature = feature
            // Falls back to an empty list so that infoLayout.setInfo below never gets null.
            fragment.busStopFeatures = nearByPoiSearchData?.features ?: emptyList()

            fragment.binding?.let { binding ->
                binding.leadImage.let { imageView ->
                    val imageUrl = feature?.transitSearchInfo?.property?.leadImage
                    // With no lead image URL, the view stays visible but gets no click listener
                    // and loads no image.
                    if (TextUtils.isEmpty(imageUrl)) {
                        imageView.visibility = View.VISIBLE
                    } else {
                        imageView.isClickable = true
                        imageView.setOnClickListener(SpotDetailClickListener(fragment, 0))
                        imageView.visibility = View.VISIBLE
                        // Loads the reduced-quality URL from getLeadImageQualityDown rather than
                        // leadImage itself, and shows spot_no_image_detail if the load fails. A
                        // null URL skips loading.
                        fragment.mFeature.transitSearchInfo?.property?.getLeadImageQualityDown()?.let { url ->
                            Picasso.get().load(url)
                                .apply { error(R.drawable.spot_no_image_detail) }
                                .into(imageView, null)
                        }
                    }
                }
            }

            fragment.binding?.let { binding ->
                binding.header?.setInfo(fragment.mFeature)
            }

            fragment.binding?.let { binding ->
                binding.header?.let { header ->
                    header.setListener(HeaderButtonListener(fragment))
                    header.updateButtons(fragment.fromSpotEdit, false, fragment.mFeature)
                    val reservationUrl = fragment.mFeature.transitSearchInfo?.property?.reservationUrl
                    // The button appears only for a non-empty URL that parses with a host. A bare
                    // value such as "reserve" has no host, so reservationType stays 0.
                    val reservationType = if (!TextUtils.isEmpty(reservationUrl) && Uri.parse(reservationUrl).host != null) {
                        header.binding.reservationButton.let { button ->
                            button.visibility = View.VISIBLE
                            button.setOnClickListener { header.listener?.onReserveClick() }
                        }
                        // A missing type on the property also gives 0, which sendCustomLog treats
                        // as no reservation.
                        fragment.mFeature.transitSearchInfo?.property?.reservationType ?: 0
                    } else {
                        0
                    }
                    // Must be set before sendCustomLog runs below, because that method maps this
                    // value to a reservation module name.
                    fragment.reservationType = reservationType
                }
            }

            fragment.binding?.let { binding ->
                binding.infoLayout?.setListener(SpotDetailActionListener(fragment))
            }

            fragment.binding?.let { binding ->
                binding.infoLayout?.setInfo(fragment.mFeature, fragment.busStopFeatures)
            }

            fragment.binding?.let { binding ->
                val detailUrl = feature?.transitSearchInfo?.property?.detailUrl
                // With an empty URL, the detail link and its divider are hidden. Otherwise the
                // link uses the same SpotDetailClickListener as the lead image.
                if (!TextUtils.isEmpty(detailUrl)) {
                    binding.detailLink.isClickable = true
                    binding.detailLink.setOnClickListener(SpotDetailClickListener(fragment, 0))
                } else {
                    binding.detailLinkDivider.visibility = View.GONE
                    binding.detailLink.visibility = View.GONE
                }
            }

            // Reads mFeature assigned above. For a logged-in user with a gid and a uid, this sends
            // a keep-item request whose reply updates the header later.
            fragment.updateKeepStatus()

            // Spots opened from spot editing hide the near-spot section and show a spacer instead.
            if (fragment.fromSpotEdit) {
                fragment.binding?.nearSpotSection?.visibility = View.GONE
                fragment.binding?.spotEditSpace?.visibility = View.VISIBLE
            } else {
                fragment.binding?.nearSpotLayout?.addNearSpotItems(NearSpotClickListener2(fragment))
            }

            fragment.binding?.let { binding ->
                binding.providerLayout?.setInfo(fragment.mFeature)
            }
        } else {
            fragment.setDefaultResult()
        }

        // Runs whether or not features were found, and fragment.gid may be null here.
        fragment.binding?.let { binding ->
            val graph = binding.congestionGraph
            graph.setListeners(CongestionForecastListenerStub(), CongestionGraphShownListener(binding), CongestionTapListener(fragment))
            graph.load(fragment.gid)
        }

        // Requests up to three comments for the spot. The call is registered in fragment.requests
        // so that onPause cancels it.
        fragment.gid?.let { gid ->
            val map: MutableMap<String, String> = LinkedHashMap()
            map["gid"] = gid
            map["results"] = 3.toString()
            map[".src"] = "transit-android"
            map["appid"] = "YOUR_APP_ID"
            val call = Comment().service.get(map)
            call.enqueue(CallbackWrapper(CommentsCallback(fragment)))
            fragment.requests.calls.add(call)
        }

        // Runs after the header and info layout are filled, because sendCustomLog reads which
        // buttons and info rows are present.
        fragment.sendCustomLog()

        // The history entry keeps the name and gid with a null id. runBlocking makes run wait
        // until addSpotSearch finishes.
        if (fragment.saveSearchHistory) {
            searchData.features?.firstOrNull()?.let { feature ->
                val stationData = StationData()
                stationData.setName(feature.name)
                stationData.setId(null)
                stationData.setGid(feature.gid)
                stationData.setType(3)
                stationData.setNaviType(128)
                runBlocking { addSpotSearch(stationData) }
            }
        }
    }
}
