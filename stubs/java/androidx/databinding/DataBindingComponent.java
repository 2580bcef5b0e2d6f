// Stand-in for the AndroidX data binding runtime (androidx.databinding:databinding-runtime), which no
// registry serves here: the component that generated bindings pass around. The project's bindings use
// no instance binding adapters, so it declares no getters.
package androidx.databinding;

public interface DataBindingComponent {
}
