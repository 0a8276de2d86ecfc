// Stand-in for the cross-promotion SDK's image-loading module: the defaults of AppImageModule.
package com.example.crosspromotesdk.ad;

import unnamed.AppImageModule;

public class Module extends AppImageModule {
}
