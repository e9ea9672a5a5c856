package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import adapter.ListItem
import adapter.ToggleItem
import com.dalvivik.android.datacounter.StringResources

/**
 * The questions of the FAQ screen, each a row that expands to its answer.
 */
class HelpViewModel : ViewModel() {

    private val items = MutableLiveData<List<ListItem>>(
        listOf(
            ToggleItem(StringResources.more_faq_counting_question, StringResources.more_faq_counting_answer),
            ToggleItem(StringResources.more_faq_difference_question, StringResources.more_faq_difference_answer),
            ToggleItem(StringResources.more_faq_widget_question, StringResources.more_faq_widget_answer),
            ToggleItem(StringResources.more_faq_access_question, StringResources.more_faq_access_answer),
            ToggleItem(StringResources.more_faq_cycle_question, StringResources.more_faq_cycle_answer),
        )
    )

    fun getItems(): LiveData<List<ListItem>> = items
}
