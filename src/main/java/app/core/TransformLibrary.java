package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

/**
 *
 * This is a Library class for java intf. It inherits <code>JSLibrary</code>
 * class.In this class base methods of WidgetTransform will be the functionalities and
 * It maintains the list of methods developed. This class has execute method in order to
 * execute WidgetTransform methods. createInstance(Object[] params,long objectId) method to create instance for a widgetTransform.
 * getNameSpace will returns the namespace for transform api.
 */
public class TransformLibrary extends JSLibrary {

  private final static String methodNames[] = {"rotate", "scale", "translate", "rotate3D","setPerspective"};

  @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public Object[] execute(String methodName, Object[] params) {
        int paramLen = params.length;
        WidgetTransform widgetTransform;
        // A missing or null transform is ignored silently rather than raising an error.
        widgetTransform = (paramLen >= 1) ? (WidgetTransform) params[0] : (WidgetTransform) null;
        if (widgetTransform == null) {
            return null;
        }
        // Arguments are indexed directly, so too few throw ArrayIndexOutOfBoundsException. Unknown
        // names do nothing and return null.
        switch (methodName.intern()) {
          case "rotate":
            KonyApplication.getLogger().log(1,"JSTransformLib", "ENTER kony.ui.makeAffineTransform rotate" );
            // Each add call replaces the previous op of the same kind.
            widgetTransform.addRotate(params[1]);
            KonyApplication.getLogger().log(1,"JSTransformLib", "EXIT kony.ui.makeAffineTransform rotate" );
            break;
          case "scale":
            KonyApplication.getLogger().log(1,"JSTransformLib", "ENTER kony.ui.makeAffineTransform scale" );
            widgetTransform.addScale(params[1], params[2]);
            KonyApplication.getLogger().log(1,"JSTransformLib", "EXIT kony.ui.makeAffineTransform scale" );
            break;
          case "translate":
            KonyApplication.getLogger().log(1,"JSTransformLib", "ENTER kony.ui.makeAffineTransform translate" );
            widgetTransform.addTranslate(params[1], params[2]);
            KonyApplication.getLogger().log(1,"JSTransformLib", "EXIT kony.ui.makeAffineTransform translate" );
            break;
          case "setPerspective":
            KonyApplication.getLogger().log(1,"JSTransformLib", "ENTER kony.ui.makeAffineTransform setperspective" );
            widgetTransform.setPerspective(params[1]);
            KonyApplication.getLogger().log(1,"JSTransformLib", "EXIT kony.ui.makeAffineTransform setperspective" );

            break;
          case "rotate3D":
            KonyApplication.getLogger().log(1,"JSTransformLib", "ENTER kony.ui.makeAffineTransform rotate3D" );
            // Needs five params: the transform, the angle and the x, y and z axis flags.
            widgetTransform.setRotate3D(params[1], params[2], params[3], params[4]);
            KonyApplication.getLogger().log(1,"JSTransformLib", "EXIT kony.ui.makeAffineTransform rotate3D" );
            break;
        }
        return null;
      }

  @Override
  public Object createInstance(Object[] params, long objectId) {
       // params are ignored; the handle is made persistent and released in finalize.
       return new WidgetTransform(objectId);
   }

  @Override
  public String getNameSpace() {
    return "kony.transform";
  }
}
