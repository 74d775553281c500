package app.common

import androidx.fragment.app.Fragment

/**
 * The base of the home screen's pages.
 */
open class BaseFragment : Fragment()
