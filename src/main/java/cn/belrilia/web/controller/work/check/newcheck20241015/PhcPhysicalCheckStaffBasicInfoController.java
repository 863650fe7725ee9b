/*
 * Serves the staff examination list pages and their paged JSON data for the logged-in company.
 * Each page view adds the inherited watermark text and masked phone to the model before naming its
 * template. The list call first sets the company id from the session, then pages through the
 * service, then turns codes into names with the inherited settingDicValue.
 */
package cn.belrilia.web.controller.work.check.newcheck20241015;

import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.service.work.check.newcheck20241015.IPhcPhysicalCheckStaffBasicInfoService;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import java.util.List;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description 体检基本信息表
 */
@Controller
@RequestMapping("/work/check/staff/newcheck20241015")
@RequiredArgsConstructor(access = AccessLevel.PUBLIC)
public class PhcPhysicalCheckStaffBasicInfoController extends PhcPhysicalCheckHelper {

    /**
     * A separate injected reference from the helper's private field of the same type; this
     * controller uses it for paging.
     */
    @DubboReference(check = false)
    private IPhcPhysicalCheckStaffBasicInfoService phcPhysicalCheckStaffBasicInfoService;


    @GetMapping("/index")
    public String index(ModelMap m) {
        //水印设置
        String watermarkedTextInformation = getWaterMarkText();
        m.put("watermarkedTextInformation", watermarkedTextInformation);
        //水印手机号
        String watermarkedTextInformationPhone = getWaterMarkTextPhone();
        m.put("watermarkedTextInformationPhone", watermarkedTextInformationPhone);
        return "/work/check/newcheck20241015/staffList";
    }

    @GetMapping("/listData")
    @ResponseBody
    public LayUiResponseResult<CheckStaffInfo> listData(PhcPhysicalCheckSearchParam param) {
        // Setting cid from the session overrides any cid in the request, so one company cannot
        // page through another's rows.
        param.setCid(UserUtils.getLoginStaffCompanyId());
        PageInfo<CheckStaffInfo> pageInfo = phcPhysicalCheckStaffBasicInfoService.listPage(param);
        List<CheckStaffInfo> list = pageInfo.getList();
        // The rows are changed in place and the same list is set back, so the paging totals stay
        // as the service returned them.
        list = settingDicValue(list);
        pageInfo.setList(list);
        return LayUiResponseResult.success(pageInfo);
    }

    /**
     * Same watermark model as index, rendered with the yszybList template.
     */
    @GetMapping("/yszybPage")
    public String yszybPage(ModelMap m) {
        //水印设置
        String watermarkedTextInformation = getWaterMarkText();
        m.put("watermarkedTextInformation", watermarkedTextInformation);
        //水印手机号
        String watermarkedTextInformationPhone = getWaterMarkTextPhone();
        m.put("watermarkedTextInformationPhone", watermarkedTextInformationPhone);
        return "/work/check/newcheck20241015/yszybList";
    }
    /**
     * Same watermark model again, but it renders ysjjzList, whose name differs from the zyjjz
     * path.
     */
    @GetMapping("/zyjjzPage")
    public String zyjjzPage(ModelMap m) {
        //水印设置
        String watermarkedTextInformation = getWaterMarkText();
        m.put("watermarkedTextInformation", watermarkedTextInformation);
        //水印手机号
        String watermarkedTextInformationPhone = getWaterMarkTextPhone();
        m.put("watermarkedTextInformationPhone", watermarkedTextInformationPhone);
        return "/work/check/newcheck20241015/ysjjzList";
    }
}
