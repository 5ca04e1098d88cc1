/*
 * Reuses BaseArea's fields unchanged and only adds the Serializable marker.
 */
package com.bribedor.fastpower.models.bean

import java.io.Serializable

class ChildArea : BaseArea(),Serializable
