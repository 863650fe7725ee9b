/*
 * Lists and shows WandaTrainData records for the current company, matched by unified social credit
 * code, and starts a sync for a given code. Each handler looks up the current company per request,
 * and requireNonNull turns a missing company into a NullPointerException.
 */
package cn.belrilia.web.controller.work.train;

import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.services.wanda.api.entity.WandaTrainData;
import cn.belrilia.services.wanda.api.service.IWandaTrainDataService;
import cn.belrilia.web.util.UserUtils;

import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "work/train/data")
public class TrainDataController{

    /**
     * Dubbo calls to this service may take up to 60 seconds before timing out.
     */
    @DubboReference(timeout = 60000)
    IWandaTrainDataService wandaTrainDataService;

    @GetMapping("/index")
    public String index() {
        return "/work/train/trainData/index";
    }

    @GetMapping("/listData")
    @ResponseBody
    public LayUiResponseResult<WandaTrainData> listData(SearchParam param){
        // Any credit code sent by the client is overwritten with the current company's code before
        // paging.
        param.setUnifiedSocialCc(Objects.requireNonNull(UserUtils.getCurrentCompany()).getUnifiedSocialCc());
        return wandaTrainDataService.listPage(param);
    }


    @GetMapping("/detail")
    public String detail(Long id, Model model){
        WandaTrainData data = wandaTrainDataService.getById(id);
        // A record from another company raises an error; a missing record passes and the view gets
        // null data.
        if (data != null && !Objects.equals(data.getUnifiedSocialCc(), Objects.requireNonNull(UserUtils.getCurrentCompany()).getUnifiedSocialCc())) {
            throw new RuntimeException("参数id错误");
        }
        model.addAttribute("data", data);
        return "/work/train/trainData/detail";
    }

    @GetMapping("/sync2Company")
    @ResponseBody
    public String sync2Company(String staffComCode){
        // Super admins may sync any code; other users only their own company's code, and a
        // mismatch returns "非法请求" as the plain response body.
        if (!UserUtils.isSuperAdmin() && !Objects.equals(staffComCode, Objects.requireNonNull(UserUtils.getCurrentCompany()).getUnifiedSocialCc())) {
            return "非法请求";
        }
        wandaTrainDataService.mitigatingRisks(staffComCode);
        return "success";
    }

}
