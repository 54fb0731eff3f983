package androidx.fragment.app

import androidx.activity.ComponentActivity

/** Stand-in for androidx.fragment.app.FragmentActivity: the ComponentActivity that hosts biometric prompts. */
open class FragmentActivity : ComponentActivity()
