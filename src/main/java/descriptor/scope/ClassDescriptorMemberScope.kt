/*
 * Supplies the supertypes of a class's member scope according to the containing class's function
 * kind.
 */
package descriptor.scope

import kotlin.reflect.jvm.internal.impl.descriptors.e_2
import scopes.BaseMemberScope
import storage.StorageManager

class ClassDescriptorMemberScope(
    storageManager: StorageManager,
    containingClass: ClassDescriptor
) : BaseMemberScope(storageManager, containingClass) {
    override fun computeSupertypes(): List<e_2> {
        // Function and SuspendFunction each give one descriptor, differing only in the flag passed
        // to create; every other kind gives none.
        return when ((containingClass as ClassDescriptor).functionKind) {
            FunctionKind.Function -> listOf(FunctionMemberDescriptor.create(containingClass as ClassDescriptor, false))
            FunctionKind.SuspendFunction -> listOf(FunctionMemberDescriptor.create(containingClass as ClassDescriptor, true))
            else -> emptyList()
        }
    }
}
