/*
 * Returns every ResponseStateEnum constant as a JSON string, so pages can read the response
 * states.
 */
package cn.belrilia.web.controller.tools;

import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.mapper.JsonMapper;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/toole/staticVariable")
public class SystemStaticVariableController {

    /**
     * 获取响应状态
     *
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/responseState")
    public String getResponseStates() {
        // values() lists the constants in declaration order.
        return JsonMapper.toJsonString(ResponseStateEnum.values());
    }

}
