/*
 * Maps an empty controller at /ajax/tip that declares no handler methods of its own.
 */
package cn.belrilia.web.controller.tools;

import cn.belrilia.web.controller.ControllerSupport;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = "/ajax/tip")
public class TipController extends ControllerSupport {

}
