/*
 * Exposes the app icon image, loaded from the classpath through the class loader of MR.
 */
package chat.simplex.res

import dev.icerock.moko.resources.ImageResource

// Resource class that moko-resources' Gradle plugin would generate; written by hand for the Maven build.
object MR {
  object images {
    val icon_foreground_common = ImageResource(MR::class.java.classLoader, "MR/images/icon_foreground_common.png")
  }
}
