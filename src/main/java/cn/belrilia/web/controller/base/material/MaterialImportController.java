/*
 * Handles material import: the two GET handlers only choose a view, and importExcel runs the
 * upload. importExcel turns the uploaded file id into a file URL and uses the inherited string
 * flags to pick which service parser reads it. It can optionally delete the company's existing
 * materials, then passes the parsed rows to importAdd. Each write is scoped by the login staff id
 * and company id.
 */
package cn.belrilia.web.controller.base.material;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.modules.health.entity.base.material.vo.MaterialImportVo;
import cn.belrilia.modules.health.service.base.material.IPmcCompanyMaterialService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.SysFileUtil;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;
import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/material/import")
public class MaterialImportController extends ControllerSupport {

    @DubboReference
    private IPmcCompanyMaterialService pmcCompanyMaterialService;

    @RequiresPermissions("matter.main.edit")
    @RequestMapping(value = {"/{type}"}, method = {RequestMethod.GET})
    public String import_page(ModelMap model, @PathVariable("type") String type) {
        model.put("type", type);
        return "base/matter/import";
    }

    /**
     * V3161物料导入页
     */
    @RequiresPermissions("matter.main.edit")
    @GetMapping(value = "matter")
    public String import_page() {
        return "base/matter/V3161/importV3161";
    }

    /**
     * Excel导入
     *
     * @param request
     * @return
     */
    @RequiresPermissions("matter.main.edit")
    @Log(title = "物料导入", type = 23)
    @ResponseBody
    @PostMapping
    public ResponseData<List<MaterialImportVo>> importExcel(HttpServletRequest request, Long fileId, Boolean isCover, String year, String type) {
        logger.debug("主要物料信息》物料信息导入");
        // The parser services get only this resolved URL, never the file id.
        String ossfile = SysFileUtil.getContextPathFileUrlByfid(fileId);
        Long loginStaffId = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        ResponseData<List<MaterialImportVo>> data = new ResponseData<>(ResponseStateEnum.success);
        try {
            // Flags are compared with the string "true", so null or any other text counts as
            // false. The first branch wins when either of its flags is set, and isZjProj is
            // checked only when neither is.
            if (Objects.equals("true", isSharingSystem) || Objects.equals("true", isActualize)) {
                data = pmcCompanyMaterialService.importMatterIsActualizeAndIsSharingSystem(ossfile);
            } else if (Objects.equals("true", isZjProj)) {
                data = pmcCompanyMaterialService.importMatterIsZjProj(ossfile, year);
            }
            // If no branch ran, data is still the success object built above, so its result alone
            // decides whether anything is written. A parser that reports failure or returns no
            // result stops the import before any delete.
            if (ResponseStateEnum.success.equals(data.getState()) && data.getResult() != null) {
                List<MaterialImportVo> list = data.getResult();
                // A null isCover counts as false. Deleting before importAdd means covering
                // replaces the old rows, and a delete that throws stops the import before anything
                // is added.
                if (isCover != null && isCover) {
                    if (Objects.equals("true", isActualize)) {
                        pmcCompanyMaterialService.deleteMaterial(cid, loginStaffId, type);
                    } else {
                        pmcCompanyMaterialService.deleteMaterialByYear(cid, year, loginStaffId);
                    }
                }
                data = pmcCompanyMaterialService.importAdd(list, cid, loginStaffId);
            }
        } catch (Exception e) {
            // If a service already returned before the exception, data is that returned object. A
            // non-empty message it carries is kept, and only a blank or null one gets the default
            // text.
            data.setState(ResponseStateEnum.fail);
            if ("".equals(data.getContent()) || null == data.getContent()) {
                data.setContent("导入文件格式有误，请检查后再导入！");
            }
        }
        return data;
    }

}
