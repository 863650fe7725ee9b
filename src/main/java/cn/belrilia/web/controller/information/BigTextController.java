/*
 * Exposes one lookup that returns a BigText row by id from the remote text service, wrapped in a
 * ResponseData.
 */
package cn.belrilia.web.controller.information;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.modules.health.entity.information.BigText;
import cn.belrilia.modules.health.service.information.IBigTextService;
import cn.belrilia.web.controller.ControllerSupport;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Slf4j
@Controller
@RequestMapping("/bigText")
public class BigTextController extends ControllerSupport {

    @DubboReference
    private IBigTextService textService;

    /**
     * No HTTP method is given, so any method reaches /bigText/get. The id is bound from the
     * request parameter of the same name.
     */
    @RequestMapping("get")
    @ResponseBody
    public ResponseData<BigText> get(Long id){
        BigText t = textService.getById(id);
        ResponseData<BigText> data = new ResponseData<>();
        // The service result is set as-is, and no fail status is produced when the lookup finds
        // nothing.
        data.setResult(t);
        return data;
    }


}
