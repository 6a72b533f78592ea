package androidx.databinding;

/** The app's data binding component. No binding adapter here needs an instance, so it is empty. */
public interface DataBindingComponent {
}
