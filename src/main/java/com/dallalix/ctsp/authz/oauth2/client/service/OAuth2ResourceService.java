package com.dallalix.ctsp.authz.oauth2.client.service;

import com.dallalix.ctsp.authz.entity.AuthResource;
import com.dallalix.ctsp.authz.entity.AuthRole;
import com.dallalix.ctsp.authz.event.PlainResourceVo;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;
import com.dallalix.ctsp.authz.oauth2.core.vo.AuthOrgVO;
import com.dallalix.ctsp.authz.oauth2.core.vo.BaseConfigVO;
import com.dallalix.ctsp.authz.oauth2.core.vo.ClientQueryParam;
import com.dallalix.ctsp.authz.oauth2.core.vo.JwtQueryParam;
import com.dallalix.ctsp.authz.oauth2.core.vo.PasswordQueryParam;
import com.dallalix.ctsp.authz.oauth2.core.vo.PasswordResetVO;
import com.dallalix.ctsp.authz.oauth2.core.vo.PasswordUpdateVO;
import com.dallalix.ctsp.authz.oauth2.core.vo.PlainClient;
import com.dallalix.ctsp.authz.oauth2.core.vo.PlainDepartment;
import com.dallalix.ctsp.authz.oauth2.core.vo.PlainUser;
import com.dallalix.ctsp.authz.oauth2.core.vo.UserKickedOnlineParam;
import com.dallalix.ctsp.authz.oauth2.core.vo.UserQueryParam;
import com.dallalix.ctsp.authz.vo.AuthPersonVO;
import com.dallalix.ctsp.authz.vo.AuthRoleVO;
import com.dallalix.ctsp.authz.vo.AuthUserVO;
import com.dallalix.ctsp.authz.vo.ComplexRoleVO;
import com.dallalix.ctsp.authz.vo.PlainArea;
import com.dallalix.ctsp.logging.AccessLogger;
import com.dallalix.ctsp.web.controller.message.ResponseMessage;
import com.dallalix.ctsp.web.entity.page.PagerResult;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Set;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * OAuth2 资源服务Feign客户端接口
 *
 */
@FeignClient(name = "${commons.oauth2.client.serverInName:cloud-rbac:8080}", url = "${commons.oauth2.client.serverInUri:}", fallback = OAuth2ResourceFeignFallback.class, path = "/${commons.oauth2.client.serverName:cloud-rbac}")
@AccessLogger("rbac.accesslog.module.oauth2Resource")
public interface OAuth2ResourceService {

    /**
     * 根据令牌查询用户信息
     *
     * @param userQueryParam 所需参数 <br>· MUST: 此处用到了 #accessToken #refreshToken #show_enable_status
     * @return 登录用户-包含登录身份、有效性
     */
    @AccessLogger("rbac.accesslog.action.getUserByAccessToken")
    @RequestMapping(method = RequestMethod.POST, value = "/resources/getLoginUser")
    ResponseMessage<OAuth2Authentication> getUserByAccessToken(@RequestBody UserQueryParam userQueryParam);
    /**
     * 根据AccessToken匿名调用函数，业务系统根据clientId判断此token-key绑定
     *
     * @param userQueryParam 所需参数 <br>·
     * @return JWT
     */
    @AccessLogger("rbac.accesslog.action.getUserByAccessToken")
    @RequestMapping(method = RequestMethod.POST, value = "/resources/getJwtByAccessToken")
    ResponseMessage<String> getJwtByAccessToken(@RequestBody UserQueryParam userQueryParam);

    /**
     * 根据令牌查询用户信息
     *
     * @param jwtQueryParam 所需参数 <br>· MUST: 此处用到了 #jwt #refreshToken #show_enable_status
     * @return 登录用户-包含登录身份、有效性
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/getLoginUserByJwt")
    @AccessLogger("rbac.accesslog.action.getLoginUserByJwt")
    ResponseMessage<OAuth2Authentication> getLoginUserByJwt(@RequestBody JwtQueryParam jwtQueryParam);

    /**
     * 根据查询条件 查询用户 信息\外设\设备 <br>
     *
     * @param clientQueryParam 所需参数 <br>MUST: 1.根据有效性限制, <br> 2.所有相对概念, 按账户绑定, 终端传递的session/refreshToken才有意义
     *                         <br>·根据查询类型 userType (1、用户 2、设备 3、外设) <br>·根据层级范围 deptLevel <br>·根据部门范围 deptId <br>·根据级联层次
     *                         cascadeLevel <br>·根据人员姓名 personName 做模糊查询 <br>·分页查询 pageNo&pageSize <br>·返回节点关系 option
     * @return PagerResult<AuthUserVO>
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/user")
    @AccessLogger("rbac.accesslog.action.queryUser")
    ResponseMessage<PagerResult<AuthUserVO>> queryUser(@RequestBody ClientQueryParam clientQueryParam);

    /**
     * 根据用户code和密码获取用户信息
     *
     * @param passwordQueryParam
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/user_info")
    @AccessLogger("rbac.accesslog.action.queryUser")
    @ApiOperation("根据用户code和密码获取用户信息")
    ResponseMessage<AuthUserVO> queryUserInfo(@RequestBody PasswordQueryParam passwordQueryParam);

    /**
     * 1.查询符合条件的部门Tree——无层级结构
     *
     * @param clientQueryParam 所需参数 <br>· MUST: 此处用到了 #screenLevel #reservedParentNode #deptLevel #cascadeLevel
     * @return 部门列表
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/dept")
    @AccessLogger("rbac.accesslog.action.queryDept")
    ResponseMessage<List<PlainDepartment>> queryDept(@RequestBody ClientQueryParam clientQueryParam);

    /**
     * 1.查询符合条件的部门Tree——无层级结构
     *
     * @param clientQueryParam 所需参数 <br>· MUST: 此处用到了 #screenLevel #reservedParentNode #deptLevel #cascadeLevel
     * @return 部门列表
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/dept/{pid}")
    @AccessLogger("rbac.accesslog.action.queryDept")
    ResponseMessage<List<PlainDepartment>> queryDept(@PathVariable("pid")String pid,@RequestBody ClientQueryParam clientQueryParam);


    /**
     * 根据基本信息查询部门，而非终端用户有关联，<br>
     *
     * @param userQueryParam 所需参数 <br>· MUST: 此处用到了 #deptId #userId
     * @return 部门列表
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/dept_by_user")
    @AccessLogger("rbac.accesslog.action.queryDeptByUser")
    ResponseMessage<List<PlainDepartment>> queryDeptByUser(@RequestBody UserQueryParam userQueryParam);

    /**
     * 1.查询符合条件的部门Tree——有层级结构
     *
     * @param clientQueryParam 所需参数 <br>· MUST: 此处用到了 #screenLevel #reservedParentNode #deptLevel #cascadeLevel #parentIds
     * @return 部门列表
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/dept/tree")
    @AccessLogger("rbac.accesslog.action.queryDeptAsTree")
    ResponseMessage<List<PlainDepartment>> queryDeptAsTree(@RequestBody ClientQueryParam clientQueryParam);

    /**
     * 1.查询符合条件的部门Tree——有层级结构
     *
     * @param clientQueryParam 所需参数 <br>· MUST: 此处用到了 #screenLevel #reservedParentNode #deptLevel #cascadeLevel #parentIds
     * @return 部门列表
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/dept/tree/{pid}")
    @AccessLogger("rbac.accesslog.action.queryDeptAsTree")
    ResponseMessage<List<PlainDepartment>> queryDeptAsTree(@PathVariable("pid")String pid, @RequestBody ClientQueryParam clientQueryParam);

    /**
     * 同上\\额外参数 cascadeLevel，默认为 nodeSelf
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/dept/tree_parent")
    @AccessLogger("rbac.accesslog.action.queryDeptAsTree")
    ResponseMessage<List<PlainDepartment>> queryDeptAsTreeByParent(@RequestBody ClientQueryParam clientQueryParam);

    /**
     * 根据基本信息查询部门，而非终端用户有关联，<br>
     *
     * @param userQueryParam 所需参数 <br>· MUST: 此处用到了 #deptId #userId
     * @return 部门列表
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/dept_by_user/tree")
    @AccessLogger("rbac.accesslog.action.queryDeptAsTreeByUser")
    ResponseMessage<List<PlainDepartment>> queryDeptAsTreeByUser(@RequestBody UserQueryParam userQueryParam);

    /**
     * 按级别查询当前用户的部门信息组织树
     *
     * @param level          所需参数 <br>· 查询部门级别
     * @param userQueryParam 所需参数 <br>· MUST: 此处用到了 #deptId #userId
     * @return 部门列表
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/org_by_user/tree/{level}")
    @AccessLogger("rbac.accesslog.action.queryDeptAsTreeByUser")
    ResponseMessage<List<AuthOrgVO>> queryOrgAsTreeByUser(@PathVariable("level") Integer level, @RequestBody UserQueryParam userQueryParam);

    /**
     * 查询当前用户的部门信息组织树
     *
     * @param userQueryParam 所需参数 <br>· MUST: 此处用到了 #deptId #userId
     * @return 部门列表
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/org_by_user/tree")
    @AccessLogger("rbac.accesslog.action.queryDeptAsTreeByUser")
    ResponseMessage<List<AuthOrgVO>> queryOrgAsTreeByUser(@RequestBody UserQueryParam userQueryParam);


    /**
     * 根据查询条件，可分页的检索用户 <br>
     *
     * @param clientQueryParam 所需参数 <br>MUST: 1.根据有效性限制, <br>
     * @return PagerResult<AuthPersonVO>
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/person")
    @AccessLogger("rbac.accesslog.action.queryPerson")
    ResponseMessage<PagerResult<AuthPersonVO>> queryPerson(@RequestBody ClientQueryParam clientQueryParam);

    /**
     * 检索与个人账户关联的用户信息 <br>
     *
     * @param userQueryParam 所需参数 <br>MUST: 1.根据 #userId 显示指定该用户下的所有用户 <br>
     * @return PagerResult<AuthPersonVO>
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/person_by_user")
    @AccessLogger("rbac.accesslog.action.queryPersonByUser")
    ResponseMessage<PagerResult<AuthPersonVO>> queryPersonByUser(@RequestBody UserQueryParam userQueryParam);

    /**
     * 根据满足条件的部门，查询可被访问的角色 <br>
     *
     * @param clientQueryParam 所需参数 <br>·
     * @return java.util.List<AuthRole>
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/role")
    @AccessLogger("rbac.accesslog.action.queryRole")
    ResponseMessage<List<AuthRole>> queryRole(@RequestBody ClientQueryParam clientQueryParam);

    /**
     * 根据基本信息查询角色，而非终端用户有关联，<br>
     *
     * @param userQueryParam 所需参数 <br>· MUST: 此处用到了 #deptId #userId
     * @return 角色列表
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/role_by_user")
    @AccessLogger("rbac.accesslog.action.queryRoleByUser")
    ResponseMessage<List<AuthRole>> queryRoleByUser(@RequestBody UserQueryParam userQueryParam);

    /**
     * 新-查询当前用户的角色
     * @param userQueryParam
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/v1/role_by_user")
    @AccessLogger("rbac.accesslog.action.queryRoleByUser")
    ResponseMessage<List<ComplexRoleVO>> queryRoleByUserV1(@RequestBody UserQueryParam userQueryParam);

    /**
     * 根据满足条件的部门，查询可被访问的资源 <br>
     *
     * @param clientQueryParam 所需参数 <br>·
     * @return java.util.List<AuthResource>
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/permission/{pid}")
    @AccessLogger("rbac.accesslog.action.queryResource")
    ResponseMessage<List<AuthResource>> queryResource(@PathVariable("pid")String pid,@RequestBody ClientQueryParam clientQueryParam);

    /**
     * 根据满足条件的部门，查询可被访问的资源 <br>
     *
     * @param clientQueryParam 所需参数 <br>·
     * @return java.util.List<AuthResource>
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/permission")
    @AccessLogger("rbac.accesslog.action.queryResource")
    ResponseMessage<List<AuthResource>> queryResource(@RequestBody ClientQueryParam clientQueryParam);

    /**
     * 根据基本信息查询中带有的资源权限与代码中的资源对象 <br>
     *
     * @param userQueryParam 所需参数 <br>· MUST: 此处用到了 #deptId #userId
     * @return 资源列表
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/permission_by_user")
    @AccessLogger("rbac.accesslog.action.queryResourceByUser")
    ResponseMessage<List<AuthResource>> queryResourceByUser(@RequestBody UserQueryParam userQueryParam);

    /**
     * 根据满足条件的部门，查询可被访问的资源 <br>
     *
     * @param clientQueryParam 所需参数 <br>·
     * @return java.util.List<AuthResource>
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/permission/tree/{pid}")
    @AccessLogger("rbac.accesslog.action.queryResourceAsTree")
    ResponseMessage<List<AuthResource>> queryResourceAsTree(@PathVariable("pid")String pid,@RequestBody ClientQueryParam clientQueryParam);

    /**
     * 根据满足条件的部门，查询可被访问的资源 <br>
     *
     * @param clientQueryParam 所需参数 <br>·
     * @return java.util.List<AuthResource>
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/permission/tree")
    @AccessLogger("rbac.accesslog.action.queryResourceAsTree")
    ResponseMessage<List<AuthResource>> queryResourceAsTree(@RequestBody ClientQueryParam clientQueryParam);

    /**
     * 根据基本信息查询中带有的资源权限与代码中的资源对象 <br>
     *
     * @param userQueryParam 所需参数 <br>· MUST: 此处用到了 #deptId #userId
     * @return 资源列表
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/permission_by_user/tree")
    @AccessLogger("rbac.accesslog.action.queryResourceAsTreeByUser")
    ResponseMessage<List<AuthResource>> queryResourceAsTreeByUser(@RequestBody UserQueryParam userQueryParam);

    /**
     * 根据属性查询资源划分关系(根据系统类型、根据是否多级关联、根据类型)<br>
     *
     * @param userQueryParam 所需参数 <br>· MUST: 传用户Id
     * @return 资源列表
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/resources_tree_me")
    @AccessLogger("rbac.accesslog.action.queryResourceAsTreeByMe")
    ResponseMessage<List<PlainResourceVo>> selectResourceAsTree(@RequestBody UserQueryParam userQueryParam);

    @RequestMapping(method = RequestMethod.POST, value = "/resources/resources_as_me")
    @AccessLogger("rbac.accesslog.action.queryResourceAsTreeByMe")
    ResponseMessage<List<AuthResource>> selectResourceAsMe(@RequestBody UserQueryParam userQueryParam);

    /**
     * Unlike the two methods above, this one takes a ClientQueryParam body, not a UserQueryParam,
     * and has no path variable. Callers therefore select resources through the client query fields
     * rather than the user fields. It logs under the same action key as selectResourceAsTree and
     * selectResourceAsMe. The POST endpoint and the JSON body are fixed by the annotations, so
     * changing either changes the request the server receives.
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/resources_as_role")
    @AccessLogger("rbac.accesslog.action.queryResourceAsTreeByMe")
    ResponseMessage<List<AuthResource>> selectResourceAsRole(@RequestBody ClientQueryParam clientQueryParam);
    /**
     * 修改登录口令 1.ResponseMessage方式返回 2.若存在异常则throw OAuth2Exception.newInstance进行抛出
     *
     * @param passwordUpdateVO 所需参数 <br>·默认原口令，比对后修改为新口令(原口令不可传null),同时修改人员表中的公共口令和系统登录口令
     * @return Object
     */
    @RequestMapping(method = RequestMethod.PUT, value = "/resources/password")
    @AccessLogger("rbac.accesslog.action.updatePassword")
    ResponseMessage<Object> updatePassword(@RequestBody PasswordUpdateVO passwordUpdateVO);

    /**
     * 管理员修改某用户口令 1.ResponseMessage方式返回 2.若存在异常则throw OAuth2Exception.newInstance进行抛出
     *
     * @param uid            所需参数 <br>· 要修改口令的loginId
     * @param passwordUpdateVO 所需参数 <br>· 传入的应为新口令，忽略原口令，直接管理员修改某用户口令
     * @return Object
     */
    @RequestMapping(method = RequestMethod.PUT, value = "/resources/password/{uid}")
    @AccessLogger("rbac.accesslog.action.updatePassword")
    ResponseMessage<Object> updatePassword(@PathVariable("uid") String uid,
            @RequestBody PasswordUpdateVO passwordUpdateVO);

    /**
     * 管理员重置某用户口令 1.ResponseMessage方式返回 2.若存在异常则throw OAuth2Exception.newInstance进行抛出
     *
     * @param uid           所需参数 <br>· 要初始化口令的loginId
     * @param passwordResetVO 所需参数 <br>· 修改成的口令
     * @return Object
     */
    @RequestMapping(method = RequestMethod.PUT, value = "/resources/password/{uid}/reset")
    @AccessLogger("rbac.accesslog.action.resetPassword")
    ResponseMessage<Object> resetPassword(@PathVariable("uid") String uid, @RequestBody PasswordResetVO passwordResetVO);

    /**
     * 管理员重置某用户口令 1.ResponseMessage方式返回 2.若存在异常则throw OAuth2Exception.newInstance进行抛出
     *
     * @param username      所需参数 <br>· 要初始化口令的username
     * @param passwordResetVO 所需参数 <br>· 修改成的口令
     * @return Object
     */
    @RequestMapping(method = RequestMethod.PUT, value = "/resources/password_by_username/{username}")
    @AccessLogger("rbac.accesslog.action.resetPassword")
    ResponseMessage<Object> resetPasswordByUsername(@PathVariable("username") String username, @RequestBody PasswordResetVO passwordResetVO);

    /**
     * 非管理员需要为项目客户端授权可以访问的项目目录
     *
     * @param userQueryParam 账户基本信息
     * @return 项目列表
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/clients_as_me")
    ResponseMessage<List<PlainClient>> queryPlainClientsAsMe(@RequestBody UserQueryParam userQueryParam);

    /**
     * 分页查询路径机构
     *
     * @param clientQueryParam
     * @return PagerResult<PlainDepartment>
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/dept_by_client")
    ResponseMessage<PagerResult<PlainDepartment>> queryDeptByClient(@RequestBody ClientQueryParam clientQueryParam);

    /**
     * 查询路径机构树
     *
     * @param clientQueryParam
     * @return java.util.List<PlainDepartment>
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/dept_by_client/tree")
    ResponseMessage<List<PlainDepartment>> queryDeptByClientAsTree(@RequestBody ClientQueryParam clientQueryParam);

    /**
     * 分页查询账户隶属于某路径的所属用户
     *
     * @param clientQueryParam
     * @return PagerResult<AuthPersonVO>
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/person_by_client")
    ResponseMessage<PagerResult<AuthPersonVO>> queryPersonByClient(@RequestBody ClientQueryParam clientQueryParam);

    /**
     * 分页查询区域
     *
     * @param clientQueryParam
     * @return PagerResult<PlainArea>
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/area")
    ResponseMessage<PagerResult<PlainArea>> queryArea(@RequestBody ClientQueryParam clientQueryParam);

    /**
     * #level可以查询上级区域
     *
     * @param clientQueryParam
     * @return java.util.List<PlainArea>
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/upper_area")
    ResponseMessage<List<PlainArea>> queryUpperAreas(@RequestBody ClientQueryParam clientQueryParam);

    @RequestMapping(method = RequestMethod.PUT, value = "/resources/path_role/{id}")
    ResponseMessage<String> patchRole(@PathVariable("id") String id, @RequestBody PlainUser plainUser);
    /**
     * 通过项目标识获取角色
     * @param plainClient
     */
    @ApiOperation("通过项目标识获取角色")
    @RequestMapping(method = RequestMethod.POST, value = "/resources/role_by_client")
    ResponseMessage<List<AuthRoleVO>> queryRoleByClient(@RequestBody PlainClient plainClient);

    /**
     * 验证客户端信息 如果存在异常则throw OAuth2Exception.newInstance进行抛出
     * @param clientId 应用client
     * @param clientSecret 客户端密钥
     * @return 如果为正常请求则返回
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/validate_client")
    @AccessLogger("rbac.accesslog.action.validateClient")
    ResponseMessage validateClient(@RequestParam("clientId") String clientId,
                                   @RequestParam("clientSecret") String clientSecret);

    /**
     * 获取base_config下关于oauth2的基础配置信息
     * @param clientId 应用client
     * @param clientSecret 客户端密钥
     * @return BaseConfigVO
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/base_config")
    @AccessLogger("rbac.accesslog.action.getBaseConfig")
    ResponseMessage<BaseConfigVO> getBaseConfig(@RequestParam("clientId") String clientId,
                                             @RequestParam("clientSecret") String clientSecret);

    /**
     * 根据用户登录名查找其级联部门编号以及直接负责部门编号
     *
     * @param username 用户登录名
     * @return Set<String>
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/cascaded_charged/{username}")
    @AccessLogger("rbac.accesslog.action.getCascadedAndChargedDeptCodes")
    ResponseMessage<Set<String>> getCascadedAndChargedDeptCodes(@PathVariable("username") String username);

    /**
     * 通过客户端的id和秘钥去获取oauth2在线人数(监控台OAuth2)
     * @param clientId 应用client
     * @param clientSecret 客户端密钥
     * @return ResponseMessage<Integer> 返回当前的在线总人数
     */
    @RequestMapping(method = RequestMethod.GET, value = "/resources/online_number_by_token")
    ResponseMessage<Integer> getOnlineUserNum(@RequestParam("clientId") String clientId,
                                              @RequestParam("clientSecret") String clientSecret);
    /**
     * 获得在线用户数
     * @return Integer
     */
    @RequestMapping(method = RequestMethod.GET, value = "/resources/online_number/v1")
    ResponseMessage<Integer> getOnlineNumberV1();

    /**
     * 获取系统在线用户
     * @param clientQueryParam
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/online_users")
    ResponseMessage<PagerResult<AuthUserVO>> getOnlineUsers(@RequestBody ClientQueryParam clientQueryParam);

    /**
     * 通过clientId、userId、jti踢掉在线用户
     * @param userKickedOnlineParam
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/kicked_online_user")
    ResponseMessage<Boolean> kickedOnlineUser(@RequestBody UserKickedOnlineParam userKickedOnlineParam);

    /**
     * 获取当前登录用户在当前组织下的角色
     * @param jwtQueryParam
     */
    @RequestMapping(method = RequestMethod.POST, value = "/resources/select_dept_user_role_by_jwt")
    ResponseMessage<List<AuthRoleVO>> selectDeptUserRoleByJwt(@RequestBody JwtQueryParam jwtQueryParam);
}
