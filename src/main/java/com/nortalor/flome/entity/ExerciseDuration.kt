/*
 * Pairs an exercise id with a mutable duration for that exercise.
 */
package com.nortalor.flome.entity

data class ExerciseDuration(val exercise_id: Int, var duration: Int)
