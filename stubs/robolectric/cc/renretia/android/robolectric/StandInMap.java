// Stand-in for the host: the map of Google Play services, which Robolectric lacks (see
// ShadowSupportMapFragment). As the GoogleMap's delegate it keeps what the app hands the map: each
// marker's title and position until the marker is removed, the map type (normal at first), the
// camera, the marker click listener, the info window adapter and the info window click listener.
// It lets a run do what a person does with a map: see the markers, tap one, see its info window as
// the app's adapter makes it, and tap that. It draws nothing, and serves only the members that the
// app calls. The library's obfuscated marker and listener interfaces are taken from the delegate's
// method signatures.
// Test class path only.
package cc.renretia.android.robolectric;

import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInMap implements InvocationHandler {

  private final GoogleMap googleMap = new GoogleMap(proxy(IGoogleMapDelegate.class, this));

  private final List<StandInMarker> markers = new ArrayList<>();

  /** The app's listeners and adapter, by the name of the delegate's method that set them. */
  private final Map<String, Object> listeners = new HashMap<>();

  private final Map<String, Class<?>> listenerTypes = new HashMap<>();

  private int mapType = GoogleMap.MAP_TYPE_NORMAL;

  private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0);

  /** The marker whose info window is open, or null. */
  private StandInMarker shown;

  /**
   * Gives the library's factories the delegates that Play services gives them: a camera update
   * carries the position that the app asked for, a bitmap descriptor the resource.
   */
  static void installFactories() {
    install(CameraUpdateFactory.class, (proxy, method, args) -> method.getName().equals("newLatLngZoom")
        ? ObjectWrapper.wrap(CameraPosition.fromLatLngZoom((LatLng) args[0], (Float) args[1]))
        : other(proxy, method, args));
    install(BitmapDescriptorFactory.class, (proxy, method, args) ->
        Arrays.equals(method.getParameterTypes(), new Class<?>[] {int.class})
        ? ObjectWrapper.wrap(args[0]) : other(proxy, method, args));
  }

  public GoogleMap getGoogleMap() {
    return googleMap;
  }

  public List<Marker> getMarkers() {
    List<Marker> result = new ArrayList<>();
    for (StandInMarker marker : markers) {
      result.add(marker.marker);
    }
    return result;
  }

  /**
   * Taps a marker of getMarkers: the app's marker click listener gets it first, and unless that
   * consumes the tap, the marker's info window opens.
   */
  public void tapMarker(Marker marker) {
    for (StandInMarker tapped : markers) {
      if (tapped.marker == marker && !Boolean.TRUE.equals(call("setOnMarkerClickListener", 0, tapped))) {
        shown = tapped;
      }
    }
  }

  /**
   * The open info window as the app's adapter makes it: its own window, else its contents (in the
   * map's frame, which is not drawn here); null while none is open.
   */
  public View getInfoWindow() {
    if (shown == null) {
      return null;
    }
    View window = ObjectWrapper.unwrap((IObjectWrapper) call("setInfoWindowAdapter", 0, shown));
    return window != null ? window
        : ObjectWrapper.unwrap((IObjectWrapper) call("setInfoWindowAdapter", 1, shown));
  }

  public void tapInfoWindow() {
    call("setOnInfoWindowClickListener", 0, shown);
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) {
    switch (method.getName()) {
      case "addMarker":
        StandInMarker marker = new StandInMarker((MarkerOptions) args[0], method.getReturnType());
        markers.add(marker);
        return marker.delegate;
      case "moveCamera":
        camera = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
        return null;
      case "getCameraPosition":
        return camera;
      case "getMapType":
        return mapType;
      case "setMapType":
        mapType = (Integer) args[0];
        return null;
      case "setOnMarkerClickListener":
      case "setInfoWindowAdapter":
      case "setOnInfoWindowClickListener":
        listeners.put(method.getName(), args[0]);
        listenerTypes.put(method.getName(), method.getParameterTypes()[0]);
        return null;
      default:
        return other(proxy, method, args);
    }
  }

  /**
   * Calls the method of the given index, in the order of their names, of the listener that the
   * delegate's method setter was given; the library's own wrapper then calls the app's listener.
   */
  private Object call(String setter, int index, StandInMarker marker) {
    Object listener = listeners.get(setter);
    if (listener == null) {
      return null;
    }
    Method[] methods = listenerTypes.get(setter).getDeclaredMethods();
    Arrays.sort(methods, Comparator.comparing(Method::getName));
    return invoke(methods[index], listener, marker.delegate);
  }

  /** A marker's delegate: keeps the options that it was added with. */
  private class StandInMarker implements InvocationHandler {

    private final MarkerOptions options;

    private final Object delegate;

    private final Marker marker;

    StandInMarker(MarkerOptions options, Class<?> delegateType) {
      this.options = options;
      delegate = proxy(delegateType, this);
      try {
        marker = Marker.class.getConstructor(delegateType).newInstance(delegate);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
      switch (method.getName()) {
        case "getTitle":
          return options.getTitle();
        case "getPosition":
          return options.getPosition();
        case "showInfoWindow":
          shown = this;
          return null;
        case "remove":
          markers.remove(this);
          return null;
        default:
          return other(proxy, method, args);
      }
    }
  }

  private static <T> T proxy(Class<T> type, InvocationHandler handler) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
  }

  /** Sets the delegate of a factory through its one static setter, as Play services does. */
  private static void install(Class<?> factory, InvocationHandler delegate) {
    for (Method method : factory.getMethods()) {
      if (Modifier.isStatic(method.getModifiers()) && method.getReturnType() == void.class
          && method.getParameterCount() == 1) {
        invoke(method, null, proxy(method.getParameterTypes()[0], delegate));
      }
    }
  }

  /** Object's own methods; any other member is not one that the app calls. */
  private static Object other(Object proxy, Method method, Object[] args) {
    switch (method.getName()) {
      case "equals":
        return proxy == args[0];
      case "hashCode":
        return System.identityHashCode(proxy);
      case "toString":
        return "Stand-in " + method.getDeclaringClass().getName();
      default:
        throw new UnsupportedOperationException("Not in the map stand-in: " + method);
    }
  }

  private static Object invoke(Method method, Object target, Object... args) {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException) {
        throw (RuntimeException) e.getCause();
      }
      throw new IllegalStateException(e.getCause());
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
