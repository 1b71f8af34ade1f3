/*
 * Supplies a Firebase component factory: create passes the component container to
 * FirebaseInstallationsRegistrar.a and returns that call's result, typed only as Object.
 */
package app.firebase;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

public final class FirebaseInstallationsComponentFactory implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer container) {
    return FirebaseInstallationsRegistrar.a(container);
  }
}
