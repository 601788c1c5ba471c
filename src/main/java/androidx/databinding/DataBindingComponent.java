package androidx.databinding;

/**
 * The app's data binding component, which the data binding compiler generates into the app (no
 * binding adapter of this app needs an instance method, so it declares none); the data binding
 * mappers take it as a parameter.
 */
public interface DataBindingComponent {
}
