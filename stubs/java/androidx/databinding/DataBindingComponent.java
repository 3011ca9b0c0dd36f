package androidx.databinding;

/**
 * Stand-in for androidx.databinding:databinding-runtime (served only outside Maven Central): the
 * component interface that the data-binding compiler generates for an app. The project's layouts
 * use no binding adapters of their own, so it has no members.
 */
public interface DataBindingComponent {
}
