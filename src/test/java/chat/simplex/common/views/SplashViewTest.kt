/*
 * Checks the splash screen's texts, its timed entrance and its ongoing motion under a hand-driven
 * compose clock. Each test calls start to freeze the clock and set content, then at to jump to
 * absolute milliseconds. Visual checks count captured pixels that pass the amber, cyan or grey
 * colour tests.
 */
package chat.simplex.common.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class SplashViewTest {
  @get:Rule
  val rule = createComposeRule()

  /**
   * Channels run from 0 to 1; amber needs high red, middling green and low blue.
   */
  private val amber = { c: Color -> c.red > 0.6f && c.green in 0.4f..0.8f && c.blue < 0.3f }
  private val cyan = { c: Color -> c.red < 0.4f && c.green > 0.6f && c.blue > 0.6f }
  /**
   * Only red is tested, so any pixel with red above 0.45 counts, whatever its hue.
   */
  private val grey = { c: Color -> c.red > 0.45f }

  /**
   * Sums over every column the rows whose pixel passes match, giving the matching pixel count of
   * the node's image.
   */
  private fun SemanticsNodeInteraction.count(match: (Color) -> Boolean): Int {
    val pixels = captureToImage().toPixelMap()
    return (0 until pixels.width).sumOf { x -> (0 until pixels.height).count { y -> match(pixels[x, y]) } }
  }

  private fun start(content: @Composable () -> Unit) {
    rule.mainClock.autoAdvance = false
    rule.setContent(content)
  }

  /**
   * Moves by the gap from the current time, so at(960) after at(16) advances 944 ms.
   */
  private fun at(ms: Long) = rule.mainClock.advanceTimeBy(ms - rule.mainClock.currentTime)

  @Test
  fun splashShowsLogoTitleAndDefaultSubtitle() {
    start { SplashView() }
    rule.onNodeWithContentDescription("Fantasma Neón").assertExists()
    rule.onNodeWithText("FANTASMA NEÓN").assertExists()
    rule.onNodeWithText("Chat cifrado").assertExists()
  }

  @Test
  fun callersSubtitleReplacesTheDefault() {
    start { NeonSplashScreen(subtitle = "Mensajes privados") }
    rule.onNodeWithText("Mensajes privados").assertExists()
    rule.onNodeWithText("Chat cifrado").assertDoesNotExist()
  }

  @Test
  fun entranceFadesLogoThenSpringsItThenShowsTitle() {
    start { SplashView() }
    val title = rule.onNodeWithText("FANTASMA NEÓN")
    val subtitle = rule.onNodeWithText("Chat cifrado")
    at(16)
    assertEquals("logo unseen at first", 0, rule.onRoot().count(amber))
    at(960)
    val faded = rule.onRoot().count(amber)
    assertTrue("logo faded in", faded > 0)
    at(1750)
    assertEquals("title unseen while the spring runs", 0, title.count(cyan))
    assertEquals("subtitle unseen while the spring runs", 0, subtitle.count(grey))
    at(3000)
    val full = rule.onRoot().count(amber)
    // With full at 1000 pixels, faded must stay below 700, so the logo is still scaled down at 960
    // ms.
    assertTrue("logo still small when the fade ends ($faded of $full)", faded < full * 0.7)
    assertTrue("title faded in", title.count(cyan) > 0)
    assertTrue("subtitle faded in", subtitle.count(grey) > 0)
  }

  @Test
  fun neonKeepsMovingAfterTheEntrance() {
    start { SplashView() }
    at(3000)
    val logo = rule.onNodeWithContentDescription("Fantasma Neón")
    val before = logo.captureToImage().toPixelMap().buffer
    at(3400)
    // Any pixel differing between the captures at 3000 and 3400 ms makes the buffers unequal.
    assertFalse("glow, halos and float move the logo", before.contentEquals(logo.captureToImage().toPixelMap().buffer))
  }
}
