/*
 * Draws a full-screen animated splash: a black surface under a pulsing radial gradient, two soft
 * circles that drift and breathe, and a centred column with the logo, title, subtitle and a
 * sliding loading bar. One infinite transition yields four looping values (glow, float, ring
 * scale, pulse alpha), which the background, circles, logo and title all read, so they move in
 * step. Three Animatables run a one-time entrance sequence from a LaunchedEffect. NeonLoadingBar
 * runs its own loop but takes glow from the caller so its brightness matches the rest.
 */
package chat.simplex.common.views

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chat.simplex.res.MR
import dev.icerock.moko.resources.compose.painterResource
import kotlinx.coroutines.delay

// ---------------------------------------------------------------------------
// Splash "Fantasma Neón": pantalla puramente visual.
// ---------------------------------------------------------------------------

private val NeonCyan = Color(0xFF00F6FF)
private val NeonPink = Color(0xFFFF2D9B)
private val VoidBlack = Color(0xFF000000)

@Composable
fun SplashView(visible: Boolean = false) {
  // Forwards to the neon screen, which supplies the default subtitle.
  NeonSplashScreen(visible = visible)
}

/** Pantalla splash de marca (logo + animación neón). */
@Composable
fun NeonSplashScreen(visible: Boolean = true, subtitle: String = "Chat cifrado") {
  // Pulso/glow del anillo de luz detrás del logo
  val transition = rememberInfiniteTransition(label = "neonSplash")
  // Swings from 0.55 to 1 in 1600 ms and back again, so one full cycle takes 3.2 s. Every use
  // multiplies it into an alpha: the cyan gradient stop moves between 0.12*0.55=0.066 and 0.12.
  val glow by transition.animateFloat(
    initialValue = 0.55f,
    targetValue = 1f,
    animationSpec = infiniteRepeatable(tween(1600, easing = FastOutSlowInEasing), RepeatMode.Reverse),
    label = "glow",
  )
  // Drives a dp offset on both circles and on the column, so all three bob together across a 20 dp
  // range.
  val floatY by transition.animateFloat(
    initialValue = -10f,
    targetValue = 10f,
    animationSpec = infiniteRepeatable(tween(2800, easing = FastOutSlowInEasing), RepeatMode.Reverse),
    label = "float",
  )
  // The cyan circle scales from 0.92 to 1.08, while the pink one uses 2 - ringScale and so runs
  // from 1.08 to 0.92 at the same moment.
  val ringScale by transition.animateFloat(
    initialValue = 0.92f,
    targetValue = 1.08f,
    animationSpec = infiniteRepeatable(tween(2200, easing = FastOutSlowInEasing), RepeatMode.Reverse),
    label = "ring",
  )
  // Uses linear easing so the fade has an even rate; the pink circle scales it by 0.7, giving
  // 0.105 to 0.315.
  val pulseAlpha by transition.animateFloat(
    initialValue = 0.15f,
    targetValue = 0.45f,
    animationSpec = infiniteRepeatable(tween(1400, easing = LinearEasing), RepeatMode.Reverse),
    label = "pulse",
  )

  // Entrada: escala + fade del logo
  val scaleAnim = remember { Animatable(0.72f) }
  // Starts at 0, so the whole column stays invisible until the entrance effect runs.
  val alphaAnim = remember { Animatable(0f) }
  val titleAlpha = remember { Animatable(0f) }

  // Keyed on Unit, so it runs once each time this composable enters composition. Each animateTo
  // suspends until it finishes, which makes the steps sequential: 900 ms fade while the content is
  // still at scale 0.72, then a springy scale to 1, then a 280 ms pause, then a 700 ms title fade.
  LaunchedEffect(Unit) {
    alphaAnim.animateTo(1f, tween(900, easing = FastOutSlowInEasing))
    scaleAnim.animateTo(1f, spring(dampingRatio = 0.62f, stiffness = 280f))
    delay(280)
    titleAlpha.animateTo(1f, tween(700))
  }

  // Passing the current LocalContentColor keeps the inherited content colour instead of one
  // derived from the black fill.
  Surface(
    modifier = Modifier.fillMaxSize(),
    color = VoidBlack,
    contentColor = LocalContentColor.current,
  ) {
    // An unspecified center places the gradient at the box centre, and the radius of 1100 is in
    // pixels. Because the first two stops scale with glow, the whole backdrop brightens and dims.
    Box(
      modifier = Modifier
        .fillMaxSize()
        .background(
          Brush.radialGradient(
            colors = listOf(
              NeonCyan.copy(alpha = 0.12f * glow),
              NeonPink.copy(alpha = 0.06f * glow),
              VoidBlack,
            ),
            center = Offset.Unspecified,
            radius = 1100f,
          )
        ),
      contentAlignment = Alignment.Center
    ) {
      // Destellos de fondo (auroras neón)
      Box(
        modifier = Modifier
          .offset(y = floatY.dp)
          .size(320.dp)
          .scale(ringScale)
          .alpha(pulseAlpha)
          .background(
            Brush.radialGradient(listOf(NeonCyan.copy(alpha = 0.35f), Color.Transparent)),
            CircleShape,
          )
      )
      // This circle is smaller and more transparent than the cyan one, and its scale runs opposite
      // to it, so the two halos cross over.
      Box(
        modifier = Modifier
          .offset(y = floatY.dp)
          .size(260.dp)
          .scale(2f - ringScale)
          .alpha(pulseAlpha * 0.7f)
          .background(
            Brush.radialGradient(listOf(NeonPink.copy(alpha = 0.22f), Color.Transparent)),
            CircleShape,
          )
      )

      // Offset comes before scale and alpha, so the entrance scale works around the
      // already-shifted position. The logo inside adds its own alpha of 0.85 + 0.15*glow, which
      // ranges from about 0.93 to 1.
      Column(
        modifier = Modifier
          .padding(horizontal = 28.dp)
          .offset(y = floatY.dp)
          .scale(scaleAnim.value)
          .alpha(alphaAnim.value),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // Logo del fantasma
        Image(
          painter = painterResource(MR.images.icon_foreground_common),
          contentDescription = "Fantasma Neón",
          modifier = Modifier
            .size(220.dp)
            .alpha(0.85f + (glow * 0.15f)),
          contentScale = ContentScale.Fit,
        )

        Spacer(modifier = Modifier.height(28.dp))

        // A shadow with zero offset and an 18 px blur makes a halo around the title. The text
        // alpha ranges from 0.865 to 1 and the halo alpha from 0.44 to 0.8 as glow moves. Both are
        // further multiplied by titleAlpha during the entrance.
        Text(
          text = "FANTASMA NEÓN",
          modifier = Modifier.alpha(titleAlpha.value),
          style = TextStyle(
            color = NeonCyan.copy(alpha = 0.7f + (glow * 0.3f)),
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 4.sp,
            shadow = Shadow(color = NeonCyan.copy(alpha = 0.8f * glow), offset = Offset.Zero, blurRadius = 18f),
            textAlign = TextAlign.Center,
          )
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Shares titleAlpha with the title so both lines appear together. Its colour stays fixed
        // rather than following glow.
        Text(
          text = subtitle,
          modifier = Modifier.alpha(titleAlpha.value),
          style = TextStyle(
            color = Color(0xFFB8C5D6).copy(alpha = 0.85f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 1.5.sp,
            textAlign = TextAlign.Center,
          )
        )

        // The loading bar below receives the same glow value, so its highlight pulses with the
        // logo.
        Spacer(modifier = Modifier.height(36.dp))

        // Barra de carga neón
        NeonLoadingBar(glow = glow)
      }
    }
  }
}

/** Barra de carga minimalista con brillo neón. */
@Composable
private fun NeonLoadingBar(glow: Float) {
  // Uses Restart rather than Reverse, so the highlight jumps back to the left each 1800 ms and
  // only ever sweeps one way.
  val infinite = rememberInfiniteTransition(label = "bar")
  val barX by infinite.animateFloat(
    initialValue = 0f,
    targetValue = 1f,
    animationSpec = infiniteRepeatable(tween(1800, easing = LinearEasing), RepeatMode.Restart),
    label = "barX",
  )
  // Stored in a fixed value so the highlight offset can be computed from the same width.
  val barWidth = 160.dp
  Box(
    modifier = Modifier
      .width(barWidth)
      .height(3.dp)
      .background(NeonCyan.copy(alpha = 0.15f), CircleShape),
    contentAlignment = Alignment.TopStart
  ) {
    // The highlight is 35% of the track, 56 dp wide. Its offset tops out at 160*0.65 = 104 dp, so
    // at barX = 1 its right edge lands at 160 dp, the end of the track. At barX = 0.5 the offset
    // is 52 dp.
    Box(
      modifier = Modifier
        .fillMaxHeight()
        .fillMaxWidth(0.35f)
        .offset(x = barWidth * barX * 0.65f)
        .background(
          Brush.horizontalGradient(
            listOf(Color.Transparent, NeonCyan.copy(alpha = 0.4f + glow * 0.5f), NeonPink.copy(alpha = 0.7f), Color.Transparent)
          ),
          CircleShape,
        )
    )
  }
}
