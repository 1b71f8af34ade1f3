package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.FreeWordActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FreeWordBindingTest {

    private FreeWordBindingImpl inflate() {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.activity_free_word, null, false);
        assertTrue(binding instanceof FreeWordBindingImpl);
        return (FreeWordBindingImpl) binding;
    }

    @Test
    public void freeWordLayoutBindsItsViewsAndTheIncludedInputRow() {
        FreeWordBindingImpl binding = inflate();
        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.list), binding.list);
        assertSame(root.findViewById(R.id.icon), binding.icon);
        assertSame(root.findViewById(R.id.title), binding.title);
        // The included row gets its own binding; the query goes to main_text, the suffix to end_text.
        assertTrue(binding.inputLip instanceof StartEndTextBinding);
        assertSame(binding.inputLip.getRoot().findViewById(R.id.main_text), binding.inputLip.secondText);
        assertSame(binding.inputLip.getRoot().findViewById(R.id.end_text), binding.inputLip.firstText);
    }

    @Test
    public void eachStateShowsOnlyItsOwnViews() {
        FreeWordBindingImpl binding = inflate();

        binding.setItem(FreeWordActivity.FreeWordViewModel.LoadingState.INSTANCE);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.mboundView1.getVisibility());
        assertEquals(View.GONE, binding.list.getVisibility());
        assertEquals(View.GONE, binding.inputLip.getRoot().getVisibility());

        binding.setItem(FreeWordActivity.FreeWordViewModel.WebLinkState.INSTANCE);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.mboundView1.getVisibility());
        assertEquals(View.VISIBLE, binding.icon.getVisibility());
        assertEquals(View.VISIBLE, binding.title.getVisibility());
        assertEquals(View.VISIBLE, binding.inputLip.getRoot().getVisibility());
        assertEquals(View.GONE, binding.list.getVisibility());

        binding.setItem(new FreeWordActivity.FreeWordViewModel.ResultsState(java.util.Collections.emptyList()));
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.list.getVisibility());
        assertEquals(View.GONE, binding.inputLip.getRoot().getVisibility());
        assertEquals(View.GONE, binding.icon.getVisibility());
    }
}
