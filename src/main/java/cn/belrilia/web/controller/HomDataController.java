/*
 * Maps ${adminPath}/homeData to a controller that holds only an injected HomeControllerHelper and
 * declares no request handlers of its own.
 */
package cn.belrilia.web.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Controller继承至ControllerSupport
 *
 */
@Controller
@RequestMapping(value = "${adminPath}/homeData")
public class HomDataController extends ControllerSupport {

    @Autowired
    private HomeControllerHelper helper;
}
