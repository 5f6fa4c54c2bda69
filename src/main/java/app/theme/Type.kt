package app.theme

import androidx.compose.material3.Typography

/** Material's type scale; DalsatroTheme scales every size by its font scale. */
val Typography = Typography()
