/*
 * Supplies the Retrofit base URL, which the app.api.url system property can override.
 */
package com.dralarel.shaitolawelfarebd.app.util

class IpConfigure{
    companion object{
      fun getIp() : String{
          return System.getProperty("app.api.url", "https://backend.example/app_api/")
      }

    }

}
