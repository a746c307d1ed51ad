package android.databinding;

/**
 * The app's binding adapters are static, so the component has nothing to provide.
 */
public interface DataBindingComponent {
}
