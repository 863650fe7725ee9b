/*
 * Receives construction-project three-simultaneity report data posted as JSON to
 * /api/importthirdtimeinfo, logs it, and checks it with ValidateUtil. It hands the data to a
 * remote ITsProjectService over Dubbo only when no check fails. Validation messages go back
 * comma-joined in a failed ResponseData; otherwise the response is returned as created, with no
 * content set.
 */
package cn.belrilia.web.controller.api.thirdtime;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.valid.ValidateUtil;
import cn.belrilia.modules.health.service.work.thirdtime.ITsProjectService;
import cn.belrilia.modules.health.vo.outdata.thirdtime.ThirdTimeModel;
import cn.belrilia.web.controller.ControllerSupport;

import com.alibaba.fastjson.JSON;

import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *  三同时对接控制器
 */
@Controller
@RequestMapping("/api")
public class ThirdTimeApiController extends ControllerSupport {

    /**
     * Remote service proxy injected by Dubbo; it performs the actual import, and this controller
     * only validates and forwards.
     */
    @DubboReference
    private ITsProjectService tsProjectService;

    /**
     * 建设项目三同时报告信息对接
     */
    @PostMapping("/importthirdtimeinfo")
    @ResponseBody
    public ResponseData<String> importthirdtimeinfo(@RequestBody ThirdTimeModel thirdTimeModel) throws Exception {
        // The whole model is serialised to JSON before validation, so rejected payloads are logged
        // as well.
        logger.info("建设项目三同时报告信息:{}", JSON.toJSONString(thirdTimeModel));
        ResponseData<String> data= new ResponseData<>();
        // ValidateUtil.valid returns the messages of failed checks; CollectionUtils.isNotEmpty
        // treats both null and an empty set as passed.
        Set<String> valid = ValidateUtil.valid(thirdTimeModel);
        if(CollectionUtils.isNotEmpty(valid)) {
            // Messages are joined with commas, so two failures give "msgA,msgB"; their order
            // follows the set's iteration order.
            data.setContent(StringUtils.join(valid,","));
            data.setState(cn.belrilia.common.framework.enums.ResponseStateEnum.fail);
            return data;
        }
        // Reached only after validation passes; any exception from the remote import propagates,
        // since the method declares throws Exception.
        tsProjectService.importThirdTimeModel(thirdTimeModel);
        return data;
    }
}
