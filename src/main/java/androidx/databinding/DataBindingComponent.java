package androidx.databinding;

/**
 * Made by the data-binding compiler in a Gradle build; the app's bindings are hand-written, so it is written here.
 */
public interface DataBindingComponent {
}
