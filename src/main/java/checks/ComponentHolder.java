package checks;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Implemented by every Hilt-injected Android class (the Hilt_ bases): it hands out the generated
 * component that injects it. Hilt's own managers look the component up through this type.
 */
public interface ComponentHolder extends GeneratedComponentManager<Object> {
   @Override
   Object generatedComponent();
}
