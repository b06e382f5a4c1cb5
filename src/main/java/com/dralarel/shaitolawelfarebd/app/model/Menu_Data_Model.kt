/*
 * Holds a menu entry's name, softcode and integer icon value.
 */
package com.dralarel.shaitolawelfarebd.app.model

data class Menu_Data_Model(
        var menuName: String?,
        var icon: Int,
        var softcode: String?
)
