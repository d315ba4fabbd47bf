/*
 * Names the finished task; taskKey is sent to the server as "task_key".
 */
package com.alralin.nounsdk.proguard.taskreward

data class TaskRequest(val taskKey: String)
