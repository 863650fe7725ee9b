/*
 * Builds a signed redirect that hands the logged-in company and user to an external online
 * training platform. It loads the company through the supervise provider, requires an industry
 * category, resolves that category's industry code, and collects company and user fields in a JSON
 * object. The JSON text is encrypted with AES_KEY through AesUtil and sent as the sign parameter
 * to onlineTrainUrl, together with a fixed type=2 and the requested loginUserType. A missing
 * company or industry category throws HealthException instead of redirecting.
 */
package cn.belrilia.web.controller.work.train;

import cn.belrilia.common.util.AesUtil;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.web.controller.CacheControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

import javax.cn.smarthse.modules.health.exception.HealthException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(value = "/enterpriseOnlineTrain")
public class OlineTrainController extends CacheControllerSupport {

    /**
     * Both remote providers are bound to Dubbo service version 1.0.0.
     */
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @DubboReference(version = "1.0.0")
    private IndustryProvideService industryProvideService;

    /**
     * Base URL of the training platform, which receives the sign, type and loginUserType query
     * parameters.
     */
    @Value("${health_online_training_url}")
    protected String onlineTrainUrl;

    /**
     * Default redirect target put in the payload when the request gives none.
     */
    @Value("${health_online_training_redirect_url}")
    protected String onlineTrainRedirectUrl;

    /**
     * Key passed to AesUtil.encrypt when the payload is signed.
     */
    @Value("${health_online_training_aes_key}")
    protected String AES_KEY;

    /**
     * 跳转到"企业个人网络培训平台"
     */
    @GetMapping("/toThird")
    @RequiresPermissions("managerTrain")
    public String toOnlineTrain(@RequestParam(value = "redirectUrl",required = false) String redirectUrl,
                                @RequestParam(value = "loginUserType",defaultValue = "0")Integer loginUserType) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        CompanySuperviseModel company = this.companyProvideBySuperviseService.getCompanyInfoById(cid);
        if (Objects.isNull(company)) {
            throw new HealthException("找不到该企业相关信息");
        } else {
            JSONObject jsonObject = new JSONObject();
            // Current time in milliseconds is part of the payload, so each call encrypts different
            // text.
            jsonObject.put("time", System.currentTimeMillis());
            // hasLength treats null and the empty string alike, so either one falls back to the
            // configured default.
            jsonObject.put("redirectUrl", StringUtils.hasLength(redirectUrl)?redirectUrl:onlineTrainRedirectUrl);
            jsonObject.put("username", UserUtils.getCurrentUser().getUsername());
            // The token field carries the company id, the same value as cid above.
            jsonObject.put("token", UserUtils.getLoginStaffCompanyId());
            jsonObject.put("name", company.getName());
            jsonObject.put("creditCode", company.getUnifiedSocialCc());
            jsonObject.put("areaId", company.getAreaDetailId());
            jsonObject.put("contactTel", UserUtils.getCurrentUser().getMobile());
            // A null belongType is sent as 0.
            jsonObject.put("belongType", null == company.getBelongType() ? 0 : company.getBelongType().intValue());
            Long industryCategory = company.getIndustryCategory();
            // Checked after part of the payload is built; throwing here discards it and no
            // redirect happens.
            if (Objects.isNull(industryCategory)) {
                throw new HealthException("您好，请先至【基础信息管理】中完善企业基础信息");
            } else {
                IndustryModel industry = industryProvideService.getIndustryById(industryCategory);
                // An industry id the provider cannot resolve gives a null industryCode instead of
                // an error.
                jsonObject.put("industryCode", Objects.nonNull(industry) ? industry.getCode() : null);
                jsonObject.put("isTest", null == company.getIsTest() ? Boolean.FALSE : company.getIsTest());
                jsonObject.put("businessState", company.getBusinessState());
                // superviseIsHide is sent as 0 when null or false and as 1 otherwise.
                jsonObject.put("superviseIsHide", null == company.getSuperviseIsHide() || company.getSuperviseIsHide().equals(false) ? 0 : 1);
                String sign = AesUtil.encrypt(jsonObject.toString(), AES_KEY);
                return "redirect:" + onlineTrainUrl + "?sign=" + sign + "&type=2&loginUserType=" + loginUserType;

            }
        }
    }

}
