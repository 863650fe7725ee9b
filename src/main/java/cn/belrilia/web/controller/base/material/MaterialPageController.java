/*
 * Serves the paged system-material picker. It reads a 1-based page number and a keyword, fetches
 * the matching materials ten per page, and renders them into the select view together with the
 * keyword.
 */
package cn.belrilia.web.controller.base.material;

import cn.belrilia.modules.health.entity.sys.SysMaterial;
import cn.belrilia.modules.health.service.sys.ISysMaterialService;
import cn.belrilia.web.controller.ControllerSupport;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 物料管理控制器
 *
 */
@Controller
@RequestMapping(value = "${adminPath}/material/page")
public class MaterialPageController extends ControllerSupport {

    @DubboReference
    ISysMaterialService sysMaterialService;

    /**
     * 系统字典
     *
     * @param pageIndex
     * @param keyword   检索关键字，到系统字典里检索选择
     * @param session
     * @param model
     * @return
     */
    @RequestMapping(value = "/slist")
    public String page_getMaterialList(
            @RequestParam(value = "page", required = false, defaultValue = "1") int pageIndex,
            @RequestParam(value = "keyword", required = false, defaultValue = "") String keyword,
            HttpSession session, ModelMap model) {
        logger.info("ajax-【物料】-获取系统列表");
        // PageHelper applies to the next query run on this thread, so startPage must stay directly
        // before getByKeyword. Page 3 with size 10 covers rows 21 to 30.
        PageHelper.startPage(pageIndex, 10);
        List<SysMaterial> list = sysMaterialService.getByKeyword(keyword);
        // PageInfo reads the paging totals from the list that the paged query returned.
        PageInfo<SysMaterial> page = new PageInfo<SysMaterial>(list);
        model.put("page", page);
        model.put("keyword", keyword);
        return "base/matter/page/sselect";
    }
}
