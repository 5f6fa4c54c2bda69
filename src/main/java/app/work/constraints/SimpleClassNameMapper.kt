package app.work.constraints

import androidx.work.impl.constraints.controllers.ConstraintController

// Maps a constraint controller to its simple class name
internal object SimpleClassNameMapper : (ConstraintController<*>) -> String {
    /**
     * Uses the runtime class, so each subclass reports its own simple name.
     */
    override fun invoke(controller: ConstraintController<*>): String = controller::class.java.simpleName
}
