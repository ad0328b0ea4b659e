package androidx.databinding;

/**
 * The component the binding compiler generates for the app's binding adapters; this app's
 * layouts use only the library's static adapters, so it has no members.
 */
public interface DataBindingComponent {
}
