/*
 * Supports the examination pages with two services: watermark text for the logged-in user, and
 * conversion of raw codes on examination rows into readable names. Both watermark methods read the
 * injected HttpSession and branch the same way on its loginUserType attribute. The list step loads
 * every dictionary map once, then fills the name fields of each row in place. The controllers in
 * this package extend this class to use these methods.
 */
package cn.belrilia.web.controller.work.check.newcheck20241015;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.modules.health.service.work.check.newcheck20241015.IPhcPhysicalCheckStaffBasicInfoService;
import cn.belrilia.modules.health.thirdOrganization.util.StringUtil;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.services.wanda.api.entity.WandaDictValue;
import cn.belrilia.services.wanda.api.entity.WandaHcRItems;
import cn.belrilia.services.wanda.api.service.IWandaDictionaryService;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 体检业务辅助类
 */
@Component
public class PhcPhysicalCheckHelper {

    @Autowired
    private HttpSession session;

    @DubboReference(timeout = 60000)
    private IWandaDictionaryService dictionaryService;

    @DubboReference(check = false)
    private IPhcPhysicalCheckStaffBasicInfoService phcPhysicalCheckStaffBasicInfoService;

    protected String getWaterMarkText() {
        //水印设置
        // 当前登录用户信息
        String loginUserType = String.valueOf(session.getAttribute("loginUserType"));
        // A missing loginUserType attribute becomes the text "null" through String.valueOf, so it
        // takes the company-name branch like any value other than "1".
        String waterMarkText = "1".equals(loginUserType) ? String.valueOf(session.getAttribute("superviseFullName")) : UserUtils.getCurrentCompanyFromDataCenter().getName();
        return waterMarkText;
    }

    protected String getWaterMarkTextPhone() {
        //水印设置
        // 当前登录用户信息
        String loginUserType = String.valueOf(session.getAttribute("loginUserType"));
        String phone = "1".equals(loginUserType) ? String.valueOf(session.getAttribute("superviseUserTel")) : UserUtils.getCurrentUser().getMobile();
        // The phone is masked as a mobile number before it leaves the method, so pages never
        // receive the raw number from either branch.
        phone = DesensitizationUtils.desensitized(phone, DesensitizationType.MOBILE_PHONE);
        return phone;
    }

    /**
     * Fills name fields on each row in place and returns the same list. Dictionaries are fetched
     * once per call rather than once per row; a null row is skipped.
     */
    protected List<CheckStaffInfo> settingDicValue(List<CheckStaffInfo> list) {
        //接触因素字典
        Map<String, WandaDictValue> allWandRiskFactors = dictionaryService.getAllWandRiskFactorByCache();
        //职业名称字典
        Map<String, String> jobMap = dictionaryService.getDictValueByCodeCache(9L);
        //其他检查字典
        Map<String, String> itemMap = dictionaryService.getDictValueByCodeCache(10L);
        //检查结论
        dictionaryService.getDictValueByCodeCache(20L);
        //应急加强补充
        Map<String, String> ysjzbMap = dictionaryService.getDictValueByCodeCache(21L);
        //检查结论
        Map<String, String> conclusionMap = dictionaryService.getDictValueByCodeCache(19L);
        // These hazard codes are left out when codes are turned into names; for such rows the
        // names can only come from otherHazardNames.
        List<String> otherHazardCode = Arrays.asList("16", "11999", "12999", "13999", "14999", "15999");
        for (CheckStaffInfo checkInfo : list) {
            if (checkInfo == null) {
                continue;
            }
            String conclusionName = conclusionMap.get(checkInfo.getConclusion());
            checkInfo.setConclusionName(conclusionName);
            List<String> hazardNameList = new ArrayList<>();
            String hazardCodes = checkInfo.getHazardCodes();
            String otherHazardNames = checkInfo.getOtherHazardNames();
            // Worked case: hazardCodes "11999,A" and otherHazardNames "X,X" give A's label and
            // then "X" once, because 11999 is skipped and distinct() keeps the first of each
            // repeat in order. Codes missing from the dictionary are dropped without notice.
            if (StringUtils.isNotEmpty(hazardCodes)) {
                String[] contactHazardCodeArr = hazardCodes.split(",");
                for (String code : contactHazardCodeArr) {
                    if (otherHazardCode.contains(code)) {
                        continue;
                    }
                    WandaDictValue dictValue = allWandRiskFactors.get(code);
                    if (dictValue != null) {
                        String value = dictValue.getValueLabel();
                        hazardNameList.add(value);
                    }
                }
            }
            if (StringUtils.isNotEmpty(otherHazardNames)) {
                hazardNameList.addAll(Arrays.asList(otherHazardNames.split(",")));
            }
            hazardNameList = hazardNameList.stream().distinct().collect(Collectors.toList());
            checkInfo.setContactHazardName(StringUtils.join(hazardNameList, ","));
            // A null conclusion becomes "null" here and matches no case, so only the hazard names
            // and the job fields are filled.
            switch (String.valueOf(checkInfo.getConclusion())){
                case "3":
                    String sptId = checkInfo.getSptId();
                    StringBuilder sptStr = new StringBuilder();
                    // With a trailing ";", split drops the final empty piece. For example, "a;b;"
                    // becomes the labels of a and b, each followed by ";", and unknown ids are
                    // left out. Without a trailing ";", the whole string is looked up as one key,
                    // so a miss stores null.
                    if (!StringUtil.isEmpty(sptId) && sptId.endsWith(";")) {
                        String[] split = sptId.split(";");
                        for (String s : split) {
                            String ysjzbName = ysjzbMap.get(s);
                            if (ysjzbName != null) {
                                sptStr.append(ysjzbName).append(";");
                            }
                        }
                        checkInfo.setSptId(sptStr.toString());
                        break;
                    }
                    checkInfo.setSptId(ysjzbMap.get(sptId));
                    break;
                case "4":
                    String hazardCode = checkInfo.getHazardCodes();
                    StringBuilder cotStr = new StringBuilder();
                    // Only a comma-separated value goes through the loop, which leaves a trailing
                    // comma on the result. Unlike the name list above, the codes in
                    // otherHazardCode are not skipped here.
                    if (!StringUtil.isEmpty(hazardCode) && hazardCode.contains(",")){
                        String[] split = hazardCode.split(",");
                        for (String s : split) {
                            WandaDictValue wandaDictValue = allWandRiskFactors.get(s);
                            if (wandaDictValue != null) {
                                cotStr.append(wandaDictValue.getValueLabel()).append(",");
                            }
                        }
                        checkInfo.setCotId(cotStr.toString());
                        break;
                    }
                    // With a single code that has no dictionary entry, cotId keeps whatever value
                    // it already had.
                    WandaDictValue wandaDictValue = allWandRiskFactors.get(hazardCode);
                    if (wandaDictValue != null) {
                        String valueLabel = wandaDictValue.getValueLabel();
                        checkInfo.setCotId(valueLabel);
                    }
                    break;
                //复查项目名称拼接
                case "2":
                    // Fetches the follow-up items for this card and diagnosis. An item with id
                    // 90001 uses its own free-text name instead of the dictionary.
                    List<WandaHcRItems> hcRItemsList = phcPhysicalCheckStaffBasicInfoService.getXfcItem(checkInfo.getCardId(), checkInfo.getDiagnosisId());
                    StringBuilder builder = new StringBuilder();
                    for (WandaHcRItems hcRItems : hcRItemsList) {
                        String repeatItemId = hcRItems.getRepeatItemId();
                        if ("90001".equals(repeatItemId)) {
                            builder.append(hcRItems.getOtherItemName()).append(",");
                            continue;
                        }
                        String itemName = itemMap.get(repeatItemId);
                        if (StringUtils.isNotEmpty(itemName)) {
                            builder.append(itemName).append(",");
                        }
                    }
                    if (StringUtils.isNotEmpty(builder.toString())) {
                        // Removes the final comma. If no names were collected, itemId is left
                        // unchanged.
                        checkInfo.setItemId(builder.substring(0, builder.length() - 1));
                    }
                    break;
            }
            //如果职业名称为其他,则取自由字段
            if (!"99-9999".equals(checkInfo.getJobCode()) && StringUtil.isEmpty(checkInfo.getOtherJobName())) {
                checkInfo.setOtherJobName(jobMap.get(checkInfo.getJobCode()));
            }
            // jobCode is overwritten with the job name, so after this method jobCode holds a name,
            // not a code.
            checkInfo.setJobCode(checkInfo.getOtherJobName());
        }
        return list;
    }
}
