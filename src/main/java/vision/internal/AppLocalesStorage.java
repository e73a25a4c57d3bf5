/*
 * Stores one application-locales string in an app-private XML file and reads it back.
 * persistLocales writes a single locales element whose application_locales attribute holds the
 * string, and deletes the file when the string is empty. restoreLocales parses that element back
 * out. The two methods share only the fixed file name, so a value written by one comes back
 * unchanged from the other. I/O and parse failures are logged rather than thrown.
 */
package vision.internal;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class AppLocalesStorage {
    /**
     * locales must not be null, since equals is called on it. An empty string means no stored
     * choice, so the record file is removed instead of being written empty, and a later
     * restoreLocales returns an empty string.
     */
    public static void persistLocales(Context context, String locales) {
        if (locales.equals("")) {
            context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            return;
        }
        try {
            // Mode 0 opens the file private to the app and truncates it, so each call replaces the
            // earlier record instead of appending to it.
            FileOutputStream outputStream = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0);
            XmlSerializer serializer = Xml.newSerializer();
            try {
                try {
                    // For locales "en-US,fr" the file holds a standalone UTF-8 declaration and
                    // <locales application_locales="en-US,fr" />, which is the attribute
                    // restoreLocales reads.
                    serializer.setOutput(outputStream, null);
                    serializer.startDocument("UTF-8", Boolean.TRUE);
                    serializer.startTag(null, "locales");
                    serializer.attribute(null, "application_locales", locales);
                    serializer.endTag(null, "locales");
                    serializer.endDocument();
                    Log.d("AppLocalesStorageHelper", "Storing App Locales : app-locales: " + locales + " persisted successfully.");
                } catch (Exception e) {
                    // A serializing exception is only logged, and the stream is still closed
                    // below, so the caller sees no error.
                    Log.w("AppLocalesStorageHelper", "Storing App Locales : Failed to persist app-locales: " + locales, e);
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (Throwable throwable) {
                // Reached only by throwables the inner catch lets through, such as errors; the
                // stream is closed before the rethrow so the file handle does not stay open.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                throw throwable;
            }
        } catch (FileNotFoundException ignored) {
            Log.w("AppLocalesStorageHelper", "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ");
        }
    }

    /**
     * Returns the stored string, or an empty string when the file is missing, cannot be parsed or
     * lacks the attribute.
     */
    public static String restoreLocales(Context context) {
        String locales = "";
        try {
            FileInputStream inputStream = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            try {
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(inputStream, "UTF-8");
                    // The loop stops at end of document (event 1) or at an end tag (event 3) no
                    // deeper than the starting depth. It skips text events (4) and takes the first
                    // start tag named locales.
                    int depth = parser.getDepth();
                    while (true) {
                        int next = parser.next();
                        if (next == 1 || (next == 3 && parser.getDepth() <= depth)) {
                            break;
                        } else if (next != 3 && next != 4 && parser.getName().equals("locales")) {
                            // A locales element without the attribute yields an empty string
                            // rather than null.
                            locales = Objects.toString(parser.getAttributeValue(null, "application_locales"), "");
                            break;
                        }
                    }
                } catch (IOException | XmlPullParserException ignored) {
                    Log.w("AppLocalesStorageHelper", "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (Throwable throwable) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                throw throwable;
            }
            // An empty result means the file holds nothing usable, so it is deleted before the
            // empty string is returned, matching how persistLocales treats empty input.
            if (!locales.isEmpty()) {
                Log.d("AppLocalesStorageHelper", "Reading app Locales : Locales read from file: androidx.appcompat.app.AppCompatDelegate.application_locales_record_file , appLocales: ".concat(locales));
                return locales;
            }
            context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            return locales;
        } catch (FileNotFoundException ignored) {
            Log.w("AppLocalesStorageHelper", "Reading app Locales : Locales record file not found: androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            return "";
        }
    }
}
