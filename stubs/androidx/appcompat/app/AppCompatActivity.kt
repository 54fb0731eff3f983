package androidx.appcompat.app

import androidx.fragment.app.FragmentActivity

/** Stand-in for androidx.appcompat.app.AppCompatActivity: a FragmentActivity. */
open class AppCompatActivity : FragmentActivity()
