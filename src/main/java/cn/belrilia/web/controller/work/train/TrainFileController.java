/*
 * Serves the pages and JSON endpoints for training material records and their categories. Every
 * query and save is scoped to the logged-in staff member's company id from UserUtils. Material
 * rows are listed as jqGrid pages built from the service's PageInfo results, opened for editing or
 * viewing by id, and saved with staff and company ids through history-keeping service calls.
 * Deleting a row sets isValid to false and passes it to a history-keeping delete call. Category
 * rows follow the same pattern through the type service, and the edit and view pages join each
 * record to its category name and split its comma-joined attachment ids into a list.
 */
package cn.belrilia.web.controller.work.train;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.web.repeatform.RepeatUrlFormData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.work.train.TrainFile;
import cn.belrilia.modules.health.entity.work.train.TrainFileType;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.work.train.ITrainFileService;
import cn.belrilia.modules.health.service.work.train.ITrainFileTypeService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Title: TrainFileController
 * @Description: 培训相关资料Controller
 */
@Controller
@RequestMapping(value = "/work/trainFile")
public class TrainFileController extends ControllerSupport{
    /**
     * Put into the model under "nav" by the info, viewinfo and getType pages.
     */
    private static final String NAV = "trainFile";
    @DubboReference
    private ITrainFileService trainFileService;

    @DubboReference
    private ITrainFileTypeService trainFileTypeService;

    @DubboReference
    private IBusinessNoService businessNoService;

    @Log(title = "培训相关资料列表", type = 2)
    @RequiresPermissions("trainPlan.view")
    @RequestMapping
    public String index(TrainFile info, HttpSession session, ModelMap m){
        logger.info("培训相关资料列表");
        Long cid = UserUtils.getLoginStaffCompanyId();
        info.setCid(cid);
        // When no type is supplied, the type defaults to 1, so the list page falls back to the
        // book variant.
        if (info == null || info.getType() == null){
            info.setType((byte) 1);
        }
        // The view name is built from the type's prefix; for example, type 2 resolves to
        // "work/train/trainFile/examList".
        return "work/train/trainFile/" + getJspName(info.getType()) + "List";
    }

    /**
     * Maps the material type byte to a view name prefix. 2 gives "exam", 3 gives "material", and
     * every other value, including 1, keeps "book".
     */
    private String getJspName(byte type){
        String jspName = "book";
        if (type == 2) {
            jspName = "exam";
        }
        if (type == 3){
            jspName = "material";
        }
        return jspName;
    }

    @ResponseBody
    @RequestMapping(value = "listData", method = RequestMethod.GET)
    public JqGridData<TrainFile> getTrainFileList(JqGridParam param, byte type, String name, String ids){
        // Filters by company, type and name; ids goes into notInIds, so the rows it lists are kept
        // out of the returned page.
        Long cid = UserUtils.getLoginStaffCompanyId();
        TrainFile info = new TrainFile();
        info.setCid(cid);
        info.setType(type);
        info.setName(name);
        info.setNotInIds(ids);
        PageInfo<TrainFile> trainFilePage = trainFileService.getTrainFileList(info, param);
        // Wraps the service page together with the request's grid parameters, so jqGrid receives
        // rows and paging in one object.
        JqGridData<TrainFile> data = new JqGridData<>(trainFilePage, param);
        return data;
    }


    @Log(title = "编辑培训相关资料", type = 21)
    @RequiresPermissions("trainPlan.edit")   //授权拦截
    @RequestMapping(value = "/info", method = RequestMethod.GET)
    public String info(TrainFile info, HttpSession session, ModelMap m){
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<Long> fileIds = new ArrayList<>();
        // A request without an id opens a new record, so a fresh business number for the
        // TRAINSUMMARIZE code is issued for this company before the form is shown.
        if (info == null || info.getId() == null){
            info.setNo(businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.TRAINSUMMARIZE.getCode())); // 获取业务单号
        }else{
            // The bound request object is replaced by the stored record, so only the id from the
            // request is used.
            info = trainFileService.getById(info.getId());
            // The category name is copied onto the record for display only when a file type is set
            // and that category still resolves.
            if (info.getFileType() != null){
                TrainFileType type = trainFileTypeService.getById(info.getFileType());
                if (type != null){
                    info.setTypeName(type.getName());
                }
            }
            // fileId holds comma-separated attachment ids; they are parsed into Longs and handed
            // to the page as fileIds.
            fileIds = StringUtils.parseToLongList(info.getFileId(), ",");
        }
        m.put("nav", NAV);
        m.put("data", info);
        m.put("fileIds", fileIds);
        return "work//train/trainFile/fileInfo";
    }


    @Log(title = "查看培训相关资料", type = 2)
    @RequiresPermissions("trainPlan.view")
    @RequestMapping(value = "/viewinfo", method = RequestMethod.GET)
    public String viewinfo(TrainFile info, HttpSession session, ModelMap m){
        // Loads data exactly as info does, but returns the read-only fileView page.
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<Long> fileIds = new ArrayList<>();
        if (info == null || info.getId() == null){
            info.setNo(businessNoService.getBusinessNo(cid, BusinessNoTypeEnum.TRAINSUMMARIZE.getCode())); // 获取业务单号
        }else{
            info = trainFileService.getById(info.getId());
            if (info.getFileType() != null){
                TrainFileType type = trainFileTypeService.getById(info.getFileType());
                if (type != null){
                    info.setTypeName(type.getName());
                }
            }
            fileIds = StringUtils.parseToLongList(info.getFileId(), ",");
        }
        m.put("nav", NAV);
        m.put("data", info);
        m.put("fileIds", fileIds);
        return "work/train/trainFile/fileView";
    }

    @RequiresPermissions("trainPlan.edit")
    @Log(title = "新增培训相关资料", type = 20)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/addFile", method = RequestMethod.POST)
    public ResponseData<TrainFile> addFile(HttpServletRequest request,TrainFile info, ModelMap m) {
        logger.info("【培训相关资料】- 新增/修改");
        ResponseData<TrainFile> data = new ResponseData<>();
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();
        // Attachment ids arrive as repeated trainFiles request parameters.
        String[] fileids = request.getParameterValues("trainFiles");
        String ids = new String();
        // When no attachments are sent, fileId is stored as a single comma.
        if (fileids == null || fileids.length == 0){
            info.setFileId(",");
        }else {
            // Each id is prepended with a trailing comma, so the stored string runs in reverse
            // order: ["5","7"] becomes "7,5,".
            for (String fileid : fileids){
                ids = fileid + "," +ids;
            }
            info.setFileId(ids);
        }
        // With an id, the record is updated through updateWithHistory. Otherwise addWithHistory's
        // return value replaces info, so the response carries what the service saved.
        if (info != null && info.getId() != null) {
            // 已存在的资料，更新
            trainFileService.updateWithHistory(info, staffid, cid);
        } else {
            // 不存在的资料，需要新增
            info = trainFileService.addWithHistory(info, staffid, cid);
        }
        data.setResult(info);
        data.setContent("操作成功！");
        return data;
    }

    @RequiresPermissions("trainPlan.edit")
    @Log(title = "删除培训相关资料", type = 22)
    @ResponseBody
    @RequestMapping(value = "/delete", method = RequestMethod.GET)
    public ResponseData<Integer> delete(String ids, ModelMap m){
        logger.info("【培训相关资料】- 删除");
        ResponseData<Integer> data = new ResponseData<>();
        Long staffid = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        TrainFile file;
        // A null or empty ids value deletes nothing, yet the response still reports success.
        if (StringUtils.isNotEmpty(ids)){
            List<Long> idList = StringUtils.parseToLongList(ids, ",");
            for (Long id : idList){
                // Each id is loaded, marked invalid and passed to delWithHis one at a time, so the
                // row is soft-deleted through the history call.
                file = trainFileService.getById(id);
                file.setIsValid(false);
                trainFileService.delWithHis(file, staffid, cid);
            }
        }
        data.setContent("删除成功！");
        return data;
    }

    @RequiresPermissions("trainPlan.edit")
    @Log(title = "新增/编辑培训相关资料类型", type = 20)
    @RepeatUrlFormData
    @ResponseBody
    @RequestMapping(value = "/addType", method = RequestMethod.POST)
    public ResponseData<Integer> addType(TrainFileType info, ModelMap m) {
        Long cid = UserUtils.getLoginStaffCompanyId();
        Long staffid = UserUtils.getLoginStaffId();
        ResponseData<Integer> data = new ResponseData<>();
        // An update passes only the staff id, while an add also passes the company id.
        if (info != null && info.getId() != null) {
            // 已存在的资料类型，更新
            trainFileTypeService.updateWithHistory(info, staffid);
        } else {
            // 不存在的资料类型，需要新增
            trainFileTypeService.addWithHistory(info, staffid, cid);
        }
        data.setContent("操作成功！");
        return data;
    }

    @RequiresPermissions("trainPlan.edit")
    @Log(title = "删除培训相关资料类型", type = 22)
    @ResponseBody
    @RequestMapping(value = "/delType", method = RequestMethod.DELETE)
    public ResponseData<Integer> deleteType(HttpSession session, Long id, ModelMap m){
        ResponseData<Integer> data = new ResponseData<>();
        Long staffid = UserUtils.getLoginStaffId();
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Only the id and isValid are set on the object handed to deleteWithHis.
        TrainFileType type = new TrainFileType();
        type.setId(id);
        try {
            type.setIsValid(false);
            trainFileTypeService.deleteWithHis(type, staffid, cid);
            data.setContent("删除成功！");
        } catch (Exception e) {
            e.printStackTrace();
            data.setContent("删除失败！");
        }
        return data;
    }

    @RequiresPermissions("trainPlan.view")
    @RequestMapping(value = "/typeSet", method = RequestMethod.GET)
    public String typeSet(TrainFileType info, HttpSession session, ModelMap m){
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The company id is stamped onto the query before it is exposed to the page as "query".
        info.setCid(cid);
        m.put("query", info);
        return "work/train/trainFile/typeSet";
    }

    @ResponseBody
    @RequestMapping(value = "listType", method = RequestMethod.GET)
    public JqGridData<TrainFileType> getTypeByType(JqGridParam param, TrainFileType info){
        Long cid = UserUtils.getLoginStaffCompanyId();
        // The company id is forced onto the bound filter, so a cid sent by the client is
        // overwritten.
        info.setCid(cid);
        PageInfo<TrainFileType> trainTypePage = trainFileTypeService.getTrainFileList(info, param);
        JqGridData<TrainFileType> data = new JqGridData<>(trainTypePage, param);
        return data;
    }

    @RequestMapping(value = "/getType", method = RequestMethod.GET)
    public String typeinfo(TrainFileType info, HttpSession session, ModelMap m){
        // Without an id, the bound object is passed through unchanged, so the page opens a blank
        // category form.
        if (info != null && info.getId() != null){
            info = trainFileTypeService.getById(info.getId());
        }
        m.put("nav", NAV);
        m.put("data", info);
        return "work/train/trainFile/typeInfo";
    }


    @RequestMapping(value = "info/types", method = RequestMethod.GET)
    public String infoTypes(HttpSession session, ModelMap m, String type){
        // The raw type string is handed to the picker page as is.
        m.put("type", type);
        return "work/train/trainFile/trainFileType";
    }

    @RequestMapping(value = "getSelectTypeList", method = RequestMethod.GET)
    public String getSelectTypeList(HttpSession session, ModelMap m, TrainFileType query){
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Unlike the grid endpoints, this returns an unpaged list of categories for the company,
        // rendered server-side.
        query.setCid(cid);
        List<TrainFileType> types = trainFileTypeService.listByType(query);
        m.put("query", query);
        m.put("list", types);
        return "work/train/trainFile/trainFileTypeList";
    }

    @ResponseBody
    @RequestMapping(value = "getTypeList", method = RequestMethod.GET)
    public JqGridData<TrainFileType> getTypeList(JqGridParam param, byte type){
        Long cid = UserUtils.getLoginStaffCompanyId();
        // Pages categories by company and the given type byte for jqGrid.
        PageInfo<TrainFileType> trainFilePage = trainFileTypeService.getTypePage(cid, type, param);
        JqGridData<TrainFileType> data = new JqGridData<>(trainFilePage, param);
        return data;
    }

}
