/*
 * Opens one desktop window showing the splash view; closing it exits the application.
 */
package chat.simplex.desktop

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import chat.simplex.common.views.SplashView

fun main() = application {
  Window(onCloseRequest = ::exitApplication, title = "Fantasma Neón") {
    SplashView()
  }
}
