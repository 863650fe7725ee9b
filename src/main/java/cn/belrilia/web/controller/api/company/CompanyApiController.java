/*
 * Imports basic company information posted as JSON. It copies matching properties onto a supervise
 * model and replaces display names with the codes or ids the store expects, using remote industry
 * and parameter lookups and local enums. It then saves the result through the supervise provider.
 * The conversion runs after the property copy, so any codes it derives overwrite values copied
 * under the same names.
 */
package cn.belrilia.web.controller.api.company;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.modules.datacentre.enums.CompanyOccTypeEnum;
import cn.belrilia.modules.datacentre.enums.SysParamGroupEnum;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.datacentre.model.system.SysParamModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.system.ISysParamProvideService;
import cn.belrilia.modules.datacentre.provider.system.IndustryProvideService;
import cn.belrilia.modules.health.enums.company.CompanySizeEnum;
import cn.belrilia.modules.health.vo.outdata.company.CompanyInfo;
import cn.belrilia.util.common.StringUtils;
import cn.belrilia.web.controller.ControllerSupport;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
public class CompanyApiController extends ControllerSupport {
    @DubboReference(version = "1.0.0")
    private ICompanyProvideBySuperviseService companyProvideBySuperviseService;

    @DubboReference(version = "1.0.0")
    private IndustryProvideService industryProvideService;


    @DubboReference(version = "1.0.0")
    private ISysParamProvideService paramProvideService;

    /**
     * The whole payload is logged as JSON. An empty ResponseData is returned with no result set,
     * and any exception from the save propagates instead of becoming a failure response.
     */
    @PostMapping("/importdeclarecompanyinfo")
    @ResponseBody
    public ResponseData<String> importCheckPlan(@RequestBody CompanyInfo param){
        logger.info("企业基本信息导入:{}", JSON.toJSONString(param));
        ResponseData<String> data = new ResponseData<>();

        CompanySuperviseModel company = new CompanySuperviseModel();
        BeanUtils.copyProperties(param, company);
        convertName2Code(param,company);
        companyProvideBySuperviseService.saveImportCompany(company, null);

        return data;
    }

    /**
     * 名称转换code
     * @param param
     * @param company
     */
    private void convertName2Code(CompanyInfo param, CompanySuperviseModel company) {
        String companyTypeName = param.getCompanyTypeName();
        String industryCategoryName = param.getIndustryCategoryName();
        String registerTypeName = param.getRegisterTypeName();
        String occupationalRiskClassifyName = param.getOccupationalRiskClassifyName();
        String scaleName = param.getScaleName();

        // Only this exact name gives type 2; any other value, including null or blank, gives 1.
        if ("外包企业".equals(companyTypeName)){
            company.setCompanyType(2);
        }else {
            company.setCompanyType(1);
        }
        if (StringUtils.isNotBlank(industryCategoryName)){
            // When several industries match, the first one listed is used. No match leaves
            // industryCategory as copied.
            List<IndustryModel> industryList = industryProvideService.getIndustryListByNames(industryCategoryName);
            if (CollectionUtils.isNotEmpty(industryList)){
               IndustryModel industryModel = industryList.get(0);
                company.setIndustryCategory(industryModel.getId());
            }
        }
        if (StringUtils.isNotBlank(registerTypeName)){
            // The name is looked up within the register_type parameter group, and the match's id
            // becomes the register type.
            SysParamModel registerModel = paramProvideService.getSysParamByName(registerTypeName,null, SysParamGroupEnum.register_type);
            if (registerModel!=null){
                company.setRegisterType(registerModel.getId());
            }
        }
        if (StringUtils.isNotBlank(occupationalRiskClassifyName)){
            // The code is set as returned, so a name the enum does not recognise writes whatever
            // getCodeByName yields for it.
            Integer occupationalRiskClassify = CompanyOccTypeEnum.getCodeByName(occupationalRiskClassifyName);
            company.setOccupationalRiskClassify(occupationalRiskClassify);
        }
        if (StringUtils.isNotBlank(scaleName)){
            // The byte code is stored as text, for example 3 becomes "3". An unrecognised name
            // leaves scale as copied.
            Byte scale = CompanySizeEnum.getCodeByName(scaleName);
            if (scale!=null){
                company.setScale(scale.toString());
            }
        }
    }

}
