package usecase

import kotlinx.coroutines.Job

/**
 * Keeps the jobs a view model started; 
 */
class JobTracker {
    private val jobs = mutableListOf<Job>()

    fun add(job: Job) {
        jobs.add(job)
    }
}
