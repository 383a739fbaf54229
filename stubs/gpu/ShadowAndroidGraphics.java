/*
 * Stand-in for the GPU under Robolectric: the EGL classes that libGDX asks for OpenGL ES 2.0
 * cannot link their natives there, so this shadow answers that the device has it.
 */
package gpu;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
