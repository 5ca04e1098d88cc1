/*
 * Open Serializable base class that model classes extend to become serializable.
 */
package com.bribedor.fastpower.myokgo.mode

import java.io.Serializable

open class BaseBean : Serializable
