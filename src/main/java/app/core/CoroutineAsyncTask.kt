package app.core

import com.solvavo.android.KonyApplication

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Abstract class that runs coroutine task on main thread, and does background thread operations within the doInBackground method.
 */
abstract class CoroutineAsyncTask<Params, Progress, Result> {

    protected abstract fun doInBackground(vararg params: Params): Result

    protected open fun onPostExecute(result: Result) {}

    protected open fun onPreExecute() {}

    protected open fun onCancelled() {}

    fun execute(vararg params: Params) {
        // Each call builds a new scope and replaces job, so cancel() and isCompleted() only see
        // the latest run; an earlier run keeps going.
        job = CoroutineScope(Dispatchers.Main).launch {
            onPreExecute()
            // doInBackground runs on the IO dispatcher, while onPreExecute and onPostExecute run
            // on Main.
            val result = withContext(Dispatchers.IO) {
                doInBackground(*params)
            }
            onPostExecute(result)
        }
    }

    /**
     * Cancel the job - if initialized
     */
    fun cancel() {
        try{
            if (::job.isInitialized){
            job.cancel()
            // onCancelled runs right after the cancel request, even if the job had already
            // finished.
            onCancelled()
            } else {
                KonyApplication.getLogger().log(2, tag, "lateinit property job has not been initialized")
            }
        } catch (ce: CancellationException){
            KonyApplication.getLogger().log(2, tag, ce.message)
        } catch (ise: IllegalStateException){
            KonyApplication.getLogger().log(2, tag, ise.message)
        }
    }

    /**
     * Check if the job is completed - if initialized
     * In case of uninitialized properties, return true.
     */
    fun isCompleted() = when {
        ::job.isInitialized -> job.isCompleted
        else -> {
            KonyApplication.getLogger().log(2, tag, "lateinit property job has not been initialized")
            // A task that was never executed counts as completed.
            true
        }
    }

    /** CoroutineScope job */
    private lateinit var job: Job
    private val tag="CoroutineAsyncTask"
}
