package androidx.databinding;

/**
 * The app's data-binding component: the bindings take it in and hand it on;
 * the app declares no binding adapters that need an instance of their own.
 */
public interface DataBindingComponent {
}
