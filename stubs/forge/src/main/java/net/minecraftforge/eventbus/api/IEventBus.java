// Stand-in for Forge's event bus: a posted event reaches the @SubscribeEvent methods of registered
// objects and the added listeners whose parameter takes it.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;

public class IEventBus {
  private final List<Consumer<Object>> listeners = new ArrayList<>();

  public void register(Object target) {
    for (Method m : target.getClass().getMethods()) {
      if (m.isAnnotationPresent(SubscribeEvent.class)) {
        listeners.add(e -> {
          if (!m.getParameterTypes()[0].isInstance(e)) return;
          try {
            m.invoke(target, e);
          } catch (InvocationTargetException ex) {
            throw new RuntimeException(ex.getCause());
          } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
          }
        });
      }
    }
  }

  @SuppressWarnings("unchecked")
  public <T> void addListener(Consumer<T> listener) {
    listeners.add((Consumer<Object>) listener);
  }

  // A listener whose parameter takes another type fails its cast at its own entry, which the
  // stack trace shows as a throw from here; any other failure is the listener's own.
  public <T> T post(T event) {
    for (Consumer<Object> l : List.copyOf(listeners)) {
      try {
        l.accept(event);
      } catch (ClassCastException e) {
        if (!e.getStackTrace()[0].getClassName().equals(IEventBus.class.getName())) throw e;
      }
    }
    return event;
  }
}
