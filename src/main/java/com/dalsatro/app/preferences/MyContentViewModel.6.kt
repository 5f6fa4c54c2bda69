package com.dalsatro.app.preferences

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import app.config.AppConfigStore
import app.content.BundleManifestRepository
import app.content.UnlockRepository
import app.journey3.AffirmationWithOverride
import app.journey3.Perspective
import app.premium.PremiumManager
import app.recording2.BonusBrowseSnapshot
import app.recording2.LruListCache
import app.recording2.UserAffirmationUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class MyContentViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
    private val userRepository: UserRepository,
    private val userAffirmationRepository: UserAffirmationRepository,
    private val premiumManager: PremiumManager,
    private val bundleManifestRepository: BundleManifestRepository,
    private val contentUnlockRepository: UnlockRepository,
    private val appConfigDataStore: AppConfigStore
) : ViewModel() {
    private fun observeTierChanges() {
        premiumManager.publicEntitlement
            .onEach { refreshAllCachedCategories() }
            .launchIn(viewModelScope)
    }
}
