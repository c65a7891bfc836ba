// Stand-in for the support library's ExifInterface, which Picasso reads for the orientation of file:// images: hands on to android.media.ExifInterface.
package android.support.media;

import java.io.IOException;

public class ExifInterface extends android.media.ExifInterface {
    public ExifInterface(String filename) throws IOException { super(filename); }
}
