/*
 * Hosts Compose UI in a Fragment: onCreateView returns a ComposeView whose content renders the
 * subclass's FragmentContent inside AppTheme through two private wrapper composables, so
 * subclasses only implement FragmentContent.
 */
package com.dalvivik.android.datacounter.legacy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.theme.AppTheme

abstract class BaseComposeFragment : Fragment() {
    @Composable
    abstract fun FragmentContent()

    @Composable
    private fun ComposeOuterContent() {
        AppTheme {
            ComposeInnerContent()
        }
    }

    @Composable
    private fun ComposeInnerContent() {
        FragmentContent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext())
        // Ties disposal to the view tree lifecycle, so the composition ends with the fragment's
        // view rather than with the fragment.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        composeView.setContent {
            ComposeOuterContent()
        }
        return composeView
    }
}
